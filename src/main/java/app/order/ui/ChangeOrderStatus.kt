package app.order.ui

import ru.allelin.core.Order

// Смена статуса заказа: меняет статус, затем синхронизирует состояние водителя.
internal suspend fun DriverViewModel.changeOrderStatus(order: Order, statusRequest: String) {
    try {
        api.updateOrderStatus(order.orderId, statusRequest, null)
        syncDriverState(false)
    } catch (e: Throwable) {
        setSosText(e.message ?: "Не удалось сменить статус")
    }
    // Reached after success and failure alike, since every Throwable is caught above.
    isOffline.value = false
}
