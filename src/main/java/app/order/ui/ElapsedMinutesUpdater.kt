package app.order.ui

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import app.state.OrderTimers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Каждые 15 секунд записывает в [elapsedMinutes] число минут, прошедших с сохранённой отметки времени.
 *
 * @param elapsedMinutes Стейт, в который записываются минуты.
 */
internal suspend fun CoroutineScope.updateElapsedMinutes(
    elapsedMinutes: MutableState<Long>
) {
    // The loop never exits on its own and stops only when the coroutine is cancelled at delay.
    while (true) {
        // orderDeadSinceMs takes precedence over lastRefusedOrderMs; both are compared against
        // elapsedRealtime.
        val deadSince = when {
            OrderTimers.orderDeadSinceMs > 0 -> OrderTimers.orderDeadSinceMs
            OrderTimers.lastRefusedOrderMs > 0 -> OrderTimers.lastRefusedOrderMs
            else -> null
        }

        val diff = deadSince?.let { SystemClock.elapsedRealtime() - it } ?: 0L

        // Пока не прошло 5 минут (300000 мс), записывается 0
        val mins = if (diff > 300_000) diff / 60_000 else 0L

        elapsedMinutes.value = mins

        delay(15_000)
    }
}
