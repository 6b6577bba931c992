/*
 * Calls api.acceptAuto for the order, then clears its "auto-" alert, drops it from the feed,
 * returns to the "work" route and refreshes everything; canAcceptOrders stays true while this
 * runs.
 */
package app.order.ui

import ru.allelin.core.Order
import app.update.AlertNotifier

internal suspend fun DriverViewModel.cancelOrder(order: Order) {
    canAcceptOrders = true
    try {
        val result = runCatching {
            api.acceptAuto(order.orderId)
            AlertNotifier.cancelAlert(appContext(), "auto-${order.orderId}")
            setFeed(feed.copy(orders = feed.orders.filter { it.orderId != order.orderId }))
            setCurrentRoute("work")
            setSelectedPlate(null)
            refreshAll(false)
        }
        // A failure at any step skips the remaining steps, and sosText gets its message or a
        // fallback text.
        result.exceptionOrNull()?.let { sosText = it.message ?: "Заказ уже недоступен" }
    } finally {
        canAcceptOrders = false
    }
}
