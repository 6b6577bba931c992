/*
 * Raises one audio stream to its maximum for an alert. Only when that raise is confirmed does it
 * post a RestoreVolumeTask on the main looper 15 s later. mainHandler and restoreTask are shared
 * across calls, so a new successful boost cancels the pending task instead of queuing a second
 * one.
 */
package app.update

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.util.Log

object AlertVolume {

    val mainHandler = Handler(Looper.getMainLooper())
    var restoreTask: RestoreVolumeTask? = null

    /**
     * Настройки звука: `alertOutput` — notification (по умолчанию) или media,
     * `alertBoostVolume` — при [shouldBoost] поднимать громкость будильника.
     * Поднимает громкость выбранного потока до максимума и через 15 секунд
     * запускает [RestoreVolumeTask]. Возвращает true, если поток реально поднят.
     */
    fun boostAlertVolume(context: Context, shouldBoost: Boolean = false): Boolean {
        val psp = context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
        val audioManager = context.getSystemService(AudioManager::class.java) ?: return false
        // The alarm stream is used only when the caller asks for a boost and alertBoostVolume is
        // not switched off. Any alertOutput value other than "media" falls back to the
        // notification stream.
        val streamType = if (shouldBoost && psp.getBoolean("alertBoostVolume", true)) {
            AudioManager.STREAM_ALARM
        } else {
            val stream = if (psp.getString("alertOutput", "notification") == "media") {
                AudioManager.STREAM_MUSIC
            } else {
                AudioManager.STREAM_NOTIFICATION
            }
            stream
        }
        // Максимум считаем не меньше 1.
        val max = audioManager.getStreamMaxVolume(streamType).coerceAtLeast(1)
        // A failed read counts as volume 0. A stream already at max returns false and schedules
        // nothing.
        val old = runCatching { audioManager.getStreamVolume(streamType) }.getOrDefault(0)
        if (old >= max) return false
        // Success means the re-read volume equals max. For example, max 7 and old 3: set 7, read
        // back 7, then the task gets old 3 and runs after 15000 ms.
        val raised = runCatching {
            audioManager.setStreamVolume(streamType, max, 0)
            audioManager.getStreamVolume(streamType) == max
        }.getOrDefault(false)
        if (!raised) {
            // Поток физически не поднялся.
            Log.w(
                "AlertVolume",
                "громкость потока $streamType не поднимается — прошивка запрещает",
            )
            return false
        }
        restoreTask?.let { mainHandler.removeCallbacks(it) }
        val task = RestoreVolumeTask(max, audioManager, streamType, old)
        restoreTask = task
        mainHandler.postDelayed(task, 15_000L)
        return true
    }
}
