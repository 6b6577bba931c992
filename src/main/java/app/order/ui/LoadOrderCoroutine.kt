package app.order.ui

import ru.allelin.core.Order

internal suspend fun loadOrderCoroutine(
    viewModel: DriverViewModel,
    orderRef: Order,
    forceRefresh: Boolean
): Unit {
    val result = runCatching {
        // currentOrder is replaced before the sync, so the sync sees the returned order.
        viewModel.api.setStopWaiting(orderRef.orderId, forceRefresh).also { updatedOrder ->
            viewModel.currentOrder.value = updatedOrder
            viewModel.syncDriverState(myLocationRequested = false)
        }
    }
    result.exceptionOrNull()?.let { error ->
        viewModel.setSosText(error.message ?: "Не удалось обновить ожидание")
    }
    // tariffFilter is reset whether or not the call failed.
    viewModel.tariffFilter.value = false
}
