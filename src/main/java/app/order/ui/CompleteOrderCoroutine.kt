/*
 * Marks an order completed on the server, clears the last error and resyncs; a failure shows as
 * SOS text, and isLocked is released either way.
 */
package app.order.ui

import ru.allelin.core.Order

internal suspend fun completeOrderCoroutine(
    viewModel: DriverViewModel,
    order: Order,
    orderVersion: Int?
): Unit {
    val result = runCatching {
        viewModel.api.updateOrderStatus(order.orderId, "COMPLETED", orderVersion)
        viewModel.lastError.value = null
        viewModel.syncDriverState(myLocationRequested = false)
    }
    result.exceptionOrNull()?.let { error ->
        viewModel.setSosText(error.message ?: "Не удалось завершить заказ")
    }
    viewModel.isLocked.value = false
}
