/*
 * Sends the AUTO flag to the server settings, then reloads the driver's data; if either step
 * fails, the error message, or a fixed fallback text, goes into sosText.
 */
package app.order.ui

import app.order.ui.DriverViewModel
import kotlin.coroutines.cancellation.CancellationException

suspend fun autoAssignToggleJob(
    viewModel: DriverViewModel,
    enabled: Boolean
) {
    // The refresh runs only after the settings update succeeds. runCatching also catches coroutine
    // cancellation, so that case is rethrown in the failure branch instead of being shown as an
    // error.
    runCatching {
        viewModel.api.updateSettings("{\"autoAssign\":$enabled}")
        viewModel.refreshAll(false)
    }.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        val message = throwable.message
        viewModel.sosText = if (message == null) "Не удалось переключить AUTO" else message
    }
}
