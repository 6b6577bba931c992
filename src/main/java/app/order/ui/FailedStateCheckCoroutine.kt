/*
 * Recomputes a voice-failure flag for the UI. The flag is cleared first, and only when the check
 * flag is set is it read from VoiceAnnouncer after a pause.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import app.update.LoadState2
import app.update.VoiceAnnouncer
import kotlinx.coroutines.delay

suspend fun checkFailedState(failedState: MutableState<Boolean>, checkState: MutableState<Boolean>) {
    failedState.value = false
    // ждём 1.5 с, пока голосовой модуль сообщит своё состояние
    if (checkState.value) {
        delay(1500)
        failedState.value = VoiceAnnouncer.status == LoadState2.FAILED
    }
}
