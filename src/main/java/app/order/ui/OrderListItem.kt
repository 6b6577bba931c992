package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.allelin.core.Order
import androidx.compose.ui.hapticfeedback.HapticFeedback

/** One order of a list (ordersListContent): its card, timed by the list's clock [onClick] (OrderListItemContent); a tap opens its sheet. */
@Composable
internal fun orderListItem(order: Order, viewModel: DriverViewModel, active: Boolean, onClick: MutableState<*>) {
    @Suppress("UNCHECKED_CAST")
    OrderListItemContent(listOf(order), onClick as MutableState<Long>, viewModel, active, 0)
}

/**
 * A row of an order list ([OrderListContent2]): the [order]'s card, timed by [selectedState]'s
 * clock and with its map when [expanded]; a tap opens the order's sheet.
 */
@Composable
internal fun androidx.compose.foundation.lazy.LazyItemScope.ListItemsContent(
    order: Order,
    listState: app.model.ListState,
    selectedState: MutableState<Long>,
    compact: Boolean,
    viewModel: DriverViewModel,
    expanded: Boolean,
    sortState: HapticFeedback,
    items: ArrayList<Order>,
    countState: MutableState<Int>,
) {
    OrderListContent.orderCard(viewModel, order, selectedState.value, expanded) { viewModel.showOrderActionSheet(order) }
}
