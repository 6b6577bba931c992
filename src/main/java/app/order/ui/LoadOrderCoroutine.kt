/*
 * Asks the server to change an order's stop-waiting state, stores the returned order as current
 * and resyncs; LoadOrderCoroutine wraps this as a block that can be launched.
 */
package app.order.ui

import ru.allelin.core.Order

internal suspend fun loadOrderCoroutine(
    viewModel: DriverViewModel,
    orderRef: Order,
    forceRefresh: Boolean
): Unit {
    val result = runCatching {
        // currentOrder changes only on a successful response; on failure it keeps its old value
        // and the error message is shown instead.
        viewModel.api.setStopWaiting(orderRef.orderId, forceRefresh).also { updatedOrder ->
            viewModel.currentOrder.value = updatedOrder
            viewModel.syncDriverState(myLocationRequested = false)
        }
    }
    result.exceptionOrNull()?.let { error ->
        viewModel.setSosText(error.message ?: "Не удалось обновить ожидание")
    }
    // tariffFilter is reset whether or not the request succeeded.
    viewModel.tariffFilter.value = false
}

/** The block that OrderStartAction launches to toggle waiting on an order (see [loadOrderCoroutine]). */
class LoadOrderCoroutine(
    private val viewModel: DriverViewModel,
    private val orderRef: Order,
    private val forceRefresh: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadOrderCoroutine(viewModel, orderRef, forceRefresh)
}
