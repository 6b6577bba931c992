/*
 * Toggle callback for one alert setting. It mirrors the new value into the shared Compose flag and
 * persists it, and settingKind chooses the key and any follow-up step.
 */
package app.order.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.update.AlertNotifier
import app.update.VoiceAnnouncer

class SettingToggleHandler(
    private val context: Context,
    private val flagState: MutableState<Boolean>,
    private val settingKind: Int,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // 0 saves the volume boost, 1 saves vibration, and any other value saves voice. Each
        // writes to the "allelin" preferences with apply().
        when (settingKind) {
            0 -> {
                // The state is set before the write, so the UI reflects the change even though
                // apply() saves to disk asynchronously.
                flagState.value = enabled
                context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                    .edit().putBoolean("alertBoostVolume", enabled).apply()
            }
            1 -> {
                flagState.value = enabled
                context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                    .edit().putBoolean("alertVibration", enabled).apply()
                // Called after apply(), which updates the in-memory preferences at once, so the
                // new vibration value is already readable here.
                AlertNotifier.ensureChannels(context)
            }
            else -> {
                flagState.value = enabled
                context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                    .edit().putBoolean("alertVoice", enabled).apply()
                // Speaks the confirmation whether enabled is true or false; nothing here gates the
                // announcement on the new value.
                VoiceAnnouncer.announce(
                    context,
                    "Голосовое сопровождение включено"
                )
            }
        }
    }
}
