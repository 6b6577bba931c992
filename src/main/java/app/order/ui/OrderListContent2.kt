/*
 * Emits one lazy-list row per order, each drawn by ListItemsContent. Every row gets the same list,
 * selection, count state and flags. Keying by order id keeps a row's state with its order when the
 * list reorders or changes.
 */
package app.order.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.model.ListState
import ru.allelin.core.Order
import androidx.compose.ui.hapticfeedback.HapticFeedback

class OrderListContent2(
    private val orders: ArrayList<Order>,
    private val listState: ListState,
    private val selectedState: MutableState<Long>,
    private val compact: Boolean,
    private val viewModel: DriverViewModel,
    private val expanded: Boolean,
    private val sortState: HapticFeedback,
    private val items: ArrayList<Order>,
    private val countState: MutableState<Int>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Ids must be unique within orders, because Compose rejects duplicate keys in one lazy
        // list. Only orders drives the rows; items is passed unchanged to every row.
        scope.items(orders, key = { order -> order.id }) { order ->
            ListItemsContent(
                order = order,
                listState = listState,
                selectedState = selectedState,
                compact = compact,
                viewModel = viewModel,
                expanded = expanded,
                sortState = sortState,
                items = items,
                countState = countState,
            )
        }
    }
}
