package app.order.ui

import app.update.isOrderCategoryMuted
import ru.allelin.core.Feed
import ru.allelin.core.Order

/** The feed's orders this driver may see: free ones and those reserved for this driver. */
internal object FeedOrderExtractor {
    fun filterVisibleOrders(feed: Feed): List<Order> =
        feed.orders.filter { it.reservedDriver == null || it.reservedByMe }
}

/** Per-category mute, by the feed's rule ([isOrderCategoryMuted]). */
internal object OrderFilter {
    fun isMuted(order: Order, mutedCategories: Set<String>): Boolean = isOrderCategoryMuted(order, mutedCategories)
}
