package app.order.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.update.RefreshTimer
import kotlinx.coroutines.delay

/**
 * Каждые 0,5 с обновляет [tick] по [timer]. Когда с [RefreshTimer.lastTick] прошло не меньше
 * [RefreshTimer.timeoutMillis], помечает таймер истёкшим, выставляет [finished] и выходит;
 * если таймер уже истёк, выходит сразу.
 */
suspend fun countdownLoop(
    timer: RefreshTimer,
    tick: MutableIntState,
    finished: MutableState<Boolean>,
) {
    tick.intValue = timer.remainingSeconds(System.currentTimeMillis())
    // An already expired timer returns after one tick update, without setting finished.
    if (timer.expired) return
    delay(500)
    while (true) {
        val now = System.currentTimeMillis()
        tick.intValue = timer.remainingSeconds(now)
        // finished is set only here. A timer expired elsewhere ends the loop without it.
        if (!timer.expired && now - timer.lastTick >= timer.timeoutMillis) {
            timer.expired = true
            finished.value = true
            return
        }
        if (timer.expired) return
        delay(500)
    }
}
