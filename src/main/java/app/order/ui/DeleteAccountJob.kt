/*
 * Calls the API logout; only when it returns without throwing does it reset the session, clear the
 * SOS text and post a support message, otherwise the error message becomes the SOS text.
 */
package app.order.ui

import kotlinx.coroutines.CoroutineScope

internal class DeleteAccountJob(
    private val viewModel: DriverViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            viewModel.api.logout()
        }.onSuccess {
            viewModel.resetSession()
            viewModel.setSosText("")
            viewModel.setSupportText("Аккаунт удалён")
        }.onFailure { viewModel.setSosText(it.message ?: "Не удалось удалить аккаунт") }
    }
}
