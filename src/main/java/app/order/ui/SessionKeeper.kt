/*
 * Keeps a driver's session alive by looping every 5 s while the calling coroutine is active, and
 * does work only while the driver is online.
 */
package app.order.ui

import app.update.AlertNotifier
import config.Flag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.min

class SessionKeeper(private val owner: DriverViewModel) {
    /** Пока корутина активна: сбрасывает истёкшую сессию, для водителя на линии вызывает /resume
     * (после ошибки — повтор с удваивающейся паузой, не больше 5 мин), отправляет координаты
     * и синхронизирует состояние; затем ждёт 5 с. */
    suspend fun CoroutineScope.keepSession() {
        while (isActive) {
            if (owner.isOnline() && owner.api.loggedOut.value) {
                owner.api.setLoggedOut(false)
                owner.resetSession()
                owner.setSosText("Сессия истекла. Войдите снова")
            }
            if (owner.isOnline()) {
                // Resume is retried with a doubling backoff: starting at 5000 ms, each failure
                // pushes lastRefreshAt ahead and grows the interval to 10000, 20000 ms and so on,
                // up to 300000. Success resets the interval to 5000 and sets sessionRunning, so
                // resume is not called again.
                if (!owner.sessionRunning && System.currentTimeMillis() >= owner.lastRefreshAt) {
                    runCatching { owner.api.request("/mobile/driver/resume", "POST", "{}") }
                        .onSuccess { owner.sessionRunning = true; owner.pollIntervalMs = 5000L }
                        .onFailure { owner.lastRefreshAt = System.currentTimeMillis() + owner.pollIntervalMs; owner.pollIntervalMs = min(owner.pollIntervalMs * 2, 300000L) }
                }
                // A failure to send the location is swallowed, so the state sync below still runs.
                if (!Flag.ZERO) owner.lastKnownCoords()?.let {
                    runCatching { owner.api.sendLocation(it.first, it.second, AlertNotifier.isUserAttentive(AlertNotifier.appContext)) }
                }
                owner.syncDriverState(false)
            }
            delay(5_000)
        }
    }
}
