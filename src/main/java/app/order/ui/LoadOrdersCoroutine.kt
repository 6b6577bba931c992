/*
 * Fetches active orders only while the cached list is empty; failures are dropped, except
 * cancellation, which is rethrown.
 */
package app.order.ui

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadOrders(viewModel: DriverViewModel) {
    if (viewModel.getOrderList().isNotEmpty()) return
    runCatching {
        viewModel.orderList.value = viewModel.api.getActiveOrders()
    }.onFailure { if (it is CancellationException) throw it }
}
