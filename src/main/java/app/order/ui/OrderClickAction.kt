/*
 * Click handler for one order: kind 0 makes it current and may load its cache; any other kind
 * opens it for review, clears zones and fetches a quote.
 */
package app.order.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.allelin.core.Order

class OrderClickAction(
    private val vm: DriverViewModel,
    private val order: Order,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                vm.setCurrentOrder(order)
                vm.maybeLoadOrderCache(order)
            }
            else -> {
                vm.reviewOrder.value = order
                vm.zoneList.value = emptyList()
                vm.viewModelScope.launch { QuoteFetcher(vm, order)() }
            }
        }
    }
}
