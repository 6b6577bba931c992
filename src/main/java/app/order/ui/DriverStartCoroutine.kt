/*
 * Starts the foreground service, schedules a driver session refresh, then resets session state.
 */
package app.order.ui

private suspend fun startDriver(viewModel: DriverViewModel) {
    ForegroundServiceHelper.start(viewModel.appContext())
    viewModel.api.refreshSessionLater("driver")
    viewModel.resetSession()
}
