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
