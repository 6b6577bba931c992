package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.net.Uri
import android.provider.Settings
import app.update.AlertSoundType

/**
 * Alert sound settings in the «allelin» file: `alertSound_<kind>` (a sound Uri, or «-» for
 * none), `alertSoundName_<kind>`, `alertOutput` (notification or media), `alertVolumePercent`,
 * `alertVibration`, `alertLongOrder`.
 */
object AlertSettings {
    /** The bundled order sound (raw resource). */
    private const val RES_SOUND_ORDER = 2131361795

    @JvmStatic
    fun prefs(context: Context): SharedPreferences = context.getSharedPreferences("allelin", Context.MODE_PRIVATE)

    @JvmStatic
    fun preferences(context: Context): SharedPreferences = prefs(context)

    /** The sound a kind plays when the user has chosen none: the bundled order sound, else the system one. */
    @JvmStatic
    fun fallbackSoundUri(context: Context, kind: AlertSoundType): Uri =
        if (kind == AlertSoundType.ORDERS) {
            Uri.parse("android.resource://${context.packageName}/$RES_SOUND_ORDER")
        } else {
            Settings.System.DEFAULT_NOTIFICATION_URI
        }

    /** The chosen sound; [Uri.EMPTY] when the user chose none («-»). */
    @JvmStatic
    fun soundUri(context: Context, kind: AlertSoundType): Uri {
        val stored = prefs(context).getString("alertSound_${kind.key}", null)
        return when (stored) {
            null -> fallbackSoundUri(context, kind)
            "-" -> Uri.EMPTY
            else -> Uri.parse(stored)
        }
    }

    @JvmStatic
    fun alertSoundUri(context: Context, kind: AlertSoundType): Uri = soundUri(context, kind)

    /** false when the user chose «no sound» for the kind. */
    @JvmStatic
    fun isEnabled(context: Context, kind: AlertSoundType): Boolean =
        prefs(context).getString("alertSound_${kind.key}", null) != "-"

    /** The title of the chosen sound; null until one is chosen. */
    @JvmStatic
    fun soundName(context: Context, kind: AlertSoundType): String? =
        prefs(context).getString("alertSoundName_${kind.key}", null)

    /** Volume of alert sounds, 0..1, from the volume percent setting. */
    @JvmStatic
    fun alertVolume(context: Context): Float = prefs(context).getInt("alertVolumePercent", 100).coerceIn(0, 100) / 100f

    /** Alerts sound in the stream chosen by `alertOutput`: media, or notification (the default). */
    @JvmStatic
    fun audioUsage(context: Context, kind: AlertSoundType): Int =
        if (prefs(context).getString("alertOutput", "notification") == "media") {
            AudioAttributes.USAGE_MEDIA
        } else {
            AudioAttributes.USAGE_NOTIFICATION
        }

    @JvmStatic
    fun usageFor(context: Context, kind: AlertSoundType): Int = audioUsage(context, kind)

    /** Everything the notification channels take from the settings; a change rebuilds them. */
    @JvmStatic
    fun channelSignature(context: Context): String {
        val p = prefs(context)
        return AlertSoundType.entries.joinToString("|") { p.getString("alertSound_${it.key}", null).toString() } +
            "|" + p.getString("alertOutput", "notification") +
            "|" + p.getBoolean("alertVibration", true) +
            "|" + p.getBoolean("alertLongOrder", false)
    }
}
