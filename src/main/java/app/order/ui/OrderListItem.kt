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
