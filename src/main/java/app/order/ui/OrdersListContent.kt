/*
 * Adds one lazy-list item per order and renders each through orderListItem. Each item is keyed by
 * orderId, so item state follows its order as the list changes, and ids must be unique in the
 * list.
 */
package app.order.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import ru.allelin.core.Order

internal fun LazyListScope.ordersListContent(
    orders: List<Order>,
    viewModel: DriverViewModel,
    active: Boolean,
    onClick: MutableState<*>
) {
    items(
        items = orders,
        key = { it.orderId }
    ) { order ->
            orderListItem(
                order = order,
                viewModel = viewModel,
                active = active,
                onClick = onClick
            )
    }
}
