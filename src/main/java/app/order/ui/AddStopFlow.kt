package app.order.ui

import ru.allelin.core.Order
import ru.allelin.core.Place

suspend fun addStopFlow(viewModel: DriverViewModel, order: Order, place: Place) {
    val result = runCatching {
        val updatedOrder = viewModel.getApi().addWaypoint(order.orderId, place)
        viewModel.getCurrentOrder().value = updatedOrder
        // Polling and the search results are reset only after the server returns the updated
        // order.
        viewModel.setPolling(false)
        viewModel.getFilterSearch().value = ""
        viewModel.getFilterList().value = emptyList()
        viewModel.syncDriverState(false)
    }
    result.onFailure {
        viewModel.setSosText(it.message ?: "Не удалось добавить остановку")
    }
    // This runs after both success and failure, so the flag always clears.
    viewModel.getAddStopLoading().value = false
}
