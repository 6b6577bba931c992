/*
 * Publishes the remaining milliseconds of durationMs about once a second, then calls onFinished.
 */
package app.order.ui

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun countdownFlow(durationMs: Long, onFinished: () -> Unit, remainingState: MutableState<Long>) {
    val startTime = SystemClock.elapsedRealtime()
    while (true) {
        // Measured from elapsed realtime and clamped at zero, e.g. 5000 ms after 5200 ms gives 0.
        val p = (durationMs - (SystemClock.elapsedRealtime() - startTime)).coerceAtLeast(0L)
        remainingState.value = p
        if (p == 0L) {
            break
        }
        delay(1000L)
    }
    onFinished()
}
