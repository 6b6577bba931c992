/*
 * Calls retryLogin every 12 seconds without end, until the calling coroutine is cancelled.
 */
package app.order.ui

import kotlinx.coroutines.delay

private suspend fun periodicLoginRetry(viewModel: DriverViewModel) {
    while (true) {
        viewModel.retryLogin()
        delay(12000)
    }
}

/** The block the root launches while an application waits for approval (see [periodicLoginRetry]). */
class PeriodicRefreshCoroutine(private val viewModel: DriverViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = periodicLoginRetry(viewModel)
}
