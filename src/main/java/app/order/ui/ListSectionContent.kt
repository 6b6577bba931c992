package app.order.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class ListSectionContent(
    private val orders: ArrayList<Order>,
    private val viewModel: DriverViewModel,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Only kind 0 keys rows by order id. The other kinds key by position, so row state stays
        // with the index.
        when (kind) {
            0 -> scope.items(orders, key = { order -> order.id }) { order ->
                CityItemContent(order, viewModel, 0)
            }
            1 -> scope.items(orders) { order ->
                CityItemContent(order, viewModel, 1)
            }
            else -> scope.items(orders) { order ->
                CityChipContent(order, orders, viewModel, 1)
            }
        }
    }
}
