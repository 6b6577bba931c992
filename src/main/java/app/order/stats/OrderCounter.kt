package app.order.stats

import ru.allelin.core.Order

/** Counts the orders shown on the floating badge. */
object OrderCounter {
    /** Free and intercity preliminary orders, each id once, without the current order and the muted ones. */
    fun countUniqueOrders(orders: List<Order>, intercityPreliminary: List<Order>, currentOrderId: String?, isMuted: (Order) -> Boolean): Int =
        (orders + intercityPreliminary)
            .filter { it.orderId != currentOrderId && !isMuted(it) }
            .distinctBy { it.orderId }
            .size
}
