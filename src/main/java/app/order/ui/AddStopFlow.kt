package app.order.ui

import ru.allelin.core.Order
import ru.allelin.core.Place
import kotlinx.coroutines.CoroutineScope

suspend fun addStopFlow(viewModel: DriverViewModel, order: Order, place: Place) {
    val result = runCatching {
        val updatedOrder = viewModel.getApi().addWaypoint(order.orderId, place)
        viewModel.getCurrentOrder().value = updatedOrder
        // The add-stop dialog closes and the search results are reset only after the server
        // returns the updated order.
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

/** [addStopFlow] as the coroutine block ClickAction launches. */
class AddStopFlow(
    private val viewModel: DriverViewModel,
    private val order: Order,
    private val place: Place,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = addStopFlow(viewModel, order, place)
}
