/*
 * Checks once whether the server has approved a driver and maps the answer onto view-model state,
 * with loginInProgress raised for the whole check.
 */
package app.order.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.allelin.core.DriverApproval

internal suspend fun driverApprovalCheck(
    viewModel: DriverViewModel,
    approvalKey: String
): Unit {
    viewModel.loginInProgress.value = true
    // Only the network call runs inside runCatching, on the IO dispatcher; a thrown error ends up
    // in result and is shown as SOS text below.
    val result = runCatching {
        withContext(Dispatchers.IO) {
            viewModel.api.checkDriverApprovalContinuation(approvalKey)
        }
    }
    result.getOrNull()?.let { reviewResponse ->
        when (reviewResponse.status) {
            "approved" -> {
                // On approval, pending data, SOS text and driver name are cleared before the
                // driver goes online and state is resynced.
                viewModel.setPendingDriver("")
                viewModel.pendingDriverCode.value = ""
                viewModel.setSosText("")
                viewModel.setDriverName("")
                viewModel.online.value = true
                viewModel.syncDriverState(myLocationRequested = false)
            }
            "pending" -> {
                // A pending driver stays set, and the server message is shown, or a fallback text
                // when it is blank.
                viewModel.pendingDriverCode.value = reviewResponse.message
                    .ifBlank { "Диспетчер ещё проверяет документы" }
            }
            else -> {
                // Any status other than these two, rejected or unknown, drops the pending driver
                // and shows the message as both pending text and SOS.
                viewModel.setPendingDriver("")
                viewModel.pendingDriverCode.value = reviewResponse.message
                    .ifBlank { "Заявка отклонена" }
                viewModel.setSosText(viewModel.pendingDriverCode.value)
            }
        }
    }
    result.exceptionOrNull()?.let { error ->
        viewModel.setSosText(error.message ?: "Не удалось проверить заявку")
    }
    viewModel.loginInProgress.value = false
}
