/*
 * Every 30 seconds, copies the view model's current server time into savedValue until cancelled.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun clockPollFlow(viewModel: DriverViewModel, savedValue: MutableState<Long>) {
    while (true) {
        delay(30 * 1000L)
        savedValue.value = viewModel.getCurrentServerTime()
    }
}
