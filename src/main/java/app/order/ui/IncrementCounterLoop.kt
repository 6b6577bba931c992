/*
 * Adds one to zoneRadius each second, first after one second, until the coroutine is cancelled.
 */
package app.order.ui

import kotlinx.coroutines.delay

suspend fun incrementCounterLoop(viewModel: DriverViewModel) {
    delay(1_000)
    while (true) {
        viewModel.zoneRadius.value = viewModel.zoneRadius.value + 1
        delay(1_000)
    }
}
