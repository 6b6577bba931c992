package app.order.stats

import app.order.screens.countNewOrders
import ru.allelin.core.Order

/** Counts of the order feed. */
object OrderCounter {
    /** Distinct orders of both lists that are not the current one and not muted (see countNewOrders). */
    fun countUniqueOrders(
        orders: List<Order>,
        intercityPreliminary: List<Order>,
        currentOrderId: String?,
        isMuted: (Order) -> Boolean
    ): Int = countNewOrders(orders, intercityPreliminary, currentOrderId, isMuted)
}
