/*
 * Renders the order at index as an orderCard, passing the current now value and a click handler
 * that calls showOrderActionSheet with that order.
 */
package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.order.ui.OrderListContent.orderCard
import ru.allelin.core.Order

@Composable
fun OrderListItemContent(
    orders: List<Order>,
    now: MutableState<Long>,
    viewModel: DriverViewModel,
    showMap: Boolean,
    index: Int,
) {
    // Throws if index is outside orders.
    val order = orders[index]
    // Remembered per viewModel and order, so recompositions reuse the same lambda and a different
    // order at this index gets a new one.
    val onOrderClick = remember(viewModel, order) {
        {
            viewModel.showOrderActionSheet(order)
            Unit
        }
    }
    orderCard(
        viewModel = viewModel,
        order = order,
        now = now.value,
        showMap = showMap,
        onClick = onOrderClick,
    )
}
