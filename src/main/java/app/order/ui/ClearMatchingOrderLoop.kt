/*
 * Clears the current order when it is set and no order in the list has its orderId; an empty list
 * always clears it.
 */
package app.order.ui

import ru.allelin.core.Order

fun clearMatchingOrder(viewModel: DriverViewModel, orders: List<Order>) {
    if (viewModel.currentOrderValue != null) {
        var found = false
        for (o in orders) {
            if (o.orderId == viewModel.currentOrderValue?.orderId) {
                found = true
                break
            }
        }
        if (!found) viewModel.setCurrentOrder(null)
    }
}
