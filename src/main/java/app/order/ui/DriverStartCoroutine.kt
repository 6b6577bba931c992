/*
 * Stops the foreground (line) service, logs out on the server, then resets session state.
 */
package app.order.ui

private suspend fun startDriver(viewModel: DriverViewModel) {
    ForegroundServiceHelper.stop(viewModel.appContext())
    viewModel.api.refreshSessionLater("driver")
    viewModel.resetSession()
}

/** The block that OwnerActions launches after the logout dialog (see [startDriver]). */
class DriverStartCoroutine(
    private val viewModel: DriverViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = startDriver(viewModel)
}
