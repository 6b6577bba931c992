package app.order.ui

import app.update.AlertNotifier

suspend fun DriverViewModel.login() {
  setBusy(true)
  // Clears any error left from an earlier attempt.
  setSosText("")
  try {
    api.login("/auth/driver/login", docNumber.value.trim(), getDriverName())
    currentLocation()?.let { loc ->
      // A failed location update does not fail the login
      runCatching {
        api.updateLocation(loc.first, loc.second, AlertNotifier.isUserAttentive(AlertNotifier.appContext))
      }
    }
    setDriverName("")
    setPendingDriver("")
    online.value = true
    syncDriverState(false)
  } catch (e: Throwable) {
    setSosText(e.message ?: "Не удалось войти")
  }
  // Runs after success and after any caught failure, so busy is cleared either way.
  setBusy(false)
}
