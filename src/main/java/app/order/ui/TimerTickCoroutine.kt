/*
 * Every 30 seconds, until the coroutine is cancelled, sets this state to the view model's server
 * time.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun MutableState<Long>.keepTimerTicking(viewModel: DriverViewModel) {
    while (true) {
        delay(30000L)
        value = viewModel.currentServerTime()
    }
}
