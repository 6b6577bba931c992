/*
 * Decides whether the order overlay runs: both a stored preference flag and the draw-over-apps
 * permission must hold before updateOverlayService starts OrderOverlayService; otherwise it stops
 * it. It also publishes a step-progress state.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import android.provider.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.allelin.driver.OrderOverlayService

internal object OverlayPermissions {
    private val _progressFlow = MutableStateFlow(CountPulseState(0, 0))
    @JvmField val progressFlow: StateFlow<CountPulseState> = _progressFlow

    fun isOverlayPermissionGranted(context: Context): Boolean {
        // Any exception from the permission check counts as not granted.
        return runCatching { Settings.canDrawOverlays(context) }.getOrDefault(false)
    }

    fun isOverlayEnabled(context: Context): Boolean {
        val sp = context.applicationContext.getSharedPreferences("allelin", Context.MODE_PRIVATE)
        return sp.getBoolean("overlayEnabled", false)
    }

    fun setProgressStep(step: Int) {
        val current = _progressFlow.value
        val clampedStep = if (step < 0) 0 else step
        // The count rises only on a forward move: going from step 2 to 3 increments it, going back
        // from 3 to 1 does not. Negative steps are stored as 0.
        val newCount = if (clampedStep > current.count) current.pulse + 1 else current.pulse
        _progressFlow.value = CountPulseState(clampedStep, newCount)
    }

    fun setOverlayEnabled(context: Context, enabled: Boolean) {
        val sp = context.applicationContext.getSharedPreferences("allelin", Context.MODE_PRIVATE)
        sp.edit().putBoolean("overlayEnabled", enabled).apply()
        updateOverlayService(context)
    }

    fun updateOverlayService(context: Context) {
        val enabled = isOverlayEnabled(context) && isOverlayPermissionGranted(context)
        val intent = Intent(context, OrderOverlayService::class.java)
        if (enabled) {
            // If the foreground start throws, a plain start is tried, and a failure there is
            // ignored.
            runCatching { context.startForegroundService(intent) }.onFailure {
                runCatching { context.startService(intent) }
            }
        } else {
            runCatching { context.stopService(intent) }
        }
    }
}
