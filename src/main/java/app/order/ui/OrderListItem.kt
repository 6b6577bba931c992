package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.allelin.core.Order

/** One order of a list: its card; a tap puts the order into [onClick], the list's chosen order. */
@Composable
internal fun orderListItem(order: Order, viewModel: DriverViewModel, active: Boolean, onClick: MutableState<*>) {
    OrderListContent.orderCard(viewModel, order, System.currentTimeMillis(), active) {
        @Suppress("UNCHECKED_CAST")
        (onClick as MutableState<Any?>).value = order
    }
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
    sortState: j0.a_2,
    items: ArrayList<Order>,
    countState: MutableState<Int>,
) {
    OrderListContent.orderCard(viewModel, order, selectedState.value, expanded) { viewModel.showOrderActionSheet(order) }
}
