package app.order.ui

import androidx.compose.foundation.lazy.LazyListScope
import ru.allelin.core.City

class ListSectionContent(
    private val orders: ArrayList<City>,
    private val viewModel: DriverViewModel,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Only kind 0 keys rows by city name. The other kinds key by position, so row state stays
        // with the index.
        when (kind) {
            0 -> scope.items(orders.size, key = { i -> orders[i].name }) { i ->
                CityItemContent(0, orders, viewModel, i)
            }
            1 -> scope.items(orders.size) { i ->
                CityItemContent(1, orders, viewModel, i)
            }
            else -> scope.items(orders.size) { i ->
                CityChipContent(orders, viewModel.autoFilter.value, viewModel, i)
            }
        }
    }
}
