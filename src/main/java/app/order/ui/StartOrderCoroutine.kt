/*
 * Starts a pre-order with an empty-body POST, then cancels its alert, resets the order UI to the
 * work route and refreshes.
 */
package app.order.ui

import ru.allelin.core.Order
import app.update.AlertNotifier

suspend fun startOrderCoroutine(
    viewModel: DriverViewModel,
    order: Order,
) {
    runCatching {
        viewModel.api.request("/mobile/driver/orders/${order.orderId}/start", "POST", "{}")
    }.onSuccess {
        // If a local step throws after the server call succeeded, the same fallback message is set
        // and the later steps are skipped.
        runCatching {
            AlertNotifier.cancelAlert(viewModel.context(), "air-${order.orderId}")
            viewModel.setCurrentOrder(null)
            viewModel.setCurrentRoute("work")
            viewModel.setSelectedPlate(null)
            viewModel.setSupportText("Предзаказ взят в работу")
            viewModel.refreshAll(false)
        }.onFailure { viewModel.setSosText(it.message ?: "Не удалось взять предзаказ") }
    }.onFailure { viewModel.setSosText(it.message ?: "Не удалось взять предзаказ") }
}
