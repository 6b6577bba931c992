/*
 * Fetches an order's client photo into orderCategories, keyed by order id. The order is then
 * removed from orderIdsInFlight even if the fetch failed.
 */
package app.order.ui

import ru.allelin.core.Order

internal suspend fun refreshOrderStatus(viewModel: DriverViewModel, order: Order) {
    runCatching { viewModel.api.getClientPhoto(order.orderId).photo }
        .onSuccess { photo ->
            var photos = viewModel.orderCategories.value + (order.orderId to (photo ?: return@onSuccess))
            // Keep only the last 8 entries
            if (photos.size > 8) {
                // Keeps the last 8 entries in iteration order. For example, 10 entries drop the
                // first 2.
                photos = photos.entries.drop(photos.size - 8).associateBy({ it.key }, { it.value })
            }
            viewModel.orderCategories.value = photos
        }
    viewModel.orderIdsInFlight.remove(order.orderId)
}
