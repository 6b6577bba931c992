/*
 * Combines the three order feeds into one deduplicated list and decides whether an order is hidden
 * by the driver's muted categories. Category membership comes from OrderUtils.matchesService.
 */
package app.update

import ru.allelin.core.Order

// Категории заказа определяются через OrderUtils.matchesService.
// Если тип не совпал ни с одной из них — проверяется "all".
val ORDER_FILTER_CATEGORIES = listOf(
    "nearest", "intercity", "suburban",
    "economy", "comfort", "comfort_plus", "business",
    "taxi", "tow", "jumpstart", "shopping", "courier", "cargo", "freight", "personal", "hourly",
    "all"
)

/**
 * Keeps the first order seen for each orderId, in the order active, then preliminary, then
 * intercity. Orders with an empty id are dropped, and short-circuiting keeps them out of seen.
 */
fun mergeOrders(active: ArrayList<Order>, preliminary: List<Order>, intercity: List<Order>): ArrayList<Order> {
    val seen = HashSet<String>(active.size + preliminary.size + intercity.size)
    return (active + preliminary + intercity).filterTo(ArrayList(active.size + preliminary.size + intercity.size)) {
        it.orderId.isNotEmpty() && seen.add(it.orderId)
    }
}

/**
 * The order is muted only if every category it matches is muted. For example, with taxi and
 * comfort both matching and muted = {taxi}, it stays visible.
 */
fun isOrderCategoryMuted(order: Order, muted: Set<String>): Boolean {
    if (muted.isEmpty()) return false
    val specific = ORDER_FILTER_CATEGORIES.filter { it != "all" && OrderUtils.matchesService(it, order) }
    return if (specific.isNotEmpty()) specific.all { it in muted }
    else "all" in muted
}
