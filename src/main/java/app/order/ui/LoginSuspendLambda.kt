/*
 * Logs the driver in: it marks the screen busy, authenticates with the trimmed phone and the
 * password, tries to report the location, then clears the credentials, sets online and syncs the
 * driver state. Any other failure is shown through the SOS text.
 */
package app.order.ui

import app.update.AlertNotifier
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun DriverViewModel.login() {
  setBusy(true)
  setSosText("")
  try {
    // Any exception here skips the rest of the try block, so the password and pending driver are
    // kept and online is left unchanged.
    api.login("/auth/driver/login", phone.value.trim(), getPassword())
    currentLocation()?.let { loc ->
      // A failed location update does not fail the login
      runCatching {
        api.updateLocation(loc.first, loc.second, AlertNotifier.isUserAttentive(AlertNotifier.appContext))
      }
    }
    password = ""
    setPendingDriver("")
    online.value = true
    syncDriverState(false)
  } catch (e: CancellationException) {
    // The busy flag is cleared here because the setBusy(false) after the try is skipped on
    // rethrow, and rethrowing lets cancellation propagate.
    setBusy(false)
    throw e
  } catch (e: Throwable) {
    // The error is not rethrown; a null message falls back to the fixed text.
    setSosText(e.message ?: "Не удалось войти")
  }
  setBusy(false)
}

/** [login] as the coroutine block ScreenActionRef launches (kind 27). */
internal class LoginSuspendLambda(private val viewModel: DriverViewModel, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; invoking only runs login on the view model.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.login()
}
