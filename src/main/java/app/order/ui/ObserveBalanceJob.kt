/*
 * Passes every value of StateDefaults.defaultValue to an OverlayUpdateFunction built with 0 and
 * the view model.
 */
package app.order.ui

import kotlinx.coroutines.CoroutineScope

internal class ObserveBalanceJob(private val viewModel: DriverViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StateDefaults.defaultValue.collect(OverlayUpdateFunction(0, viewModel))
    }
}
