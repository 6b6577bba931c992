/*
 * Serves as one callback for two settings actions, chosen by the mode fixed at construction: with
 * mode 0 the argument is a Boolean overlay-widget toggle, otherwise it is the ActivityResult of a
 * ringtone picker. Both paths report back only through the three MutableState holders, whose
 * content depends on mode. In toggle mode pendingKind gets the permission check, enabledState the
 * Boolean and soundState a status string. In picker mode pendingKind must already hold the
 * AlertSoundType being edited, and the other two states are replaced by maps over every
 * AlertSoundType.
 */
package app.order.ui

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import app.permissions.requestOverlayAccess
import app.settings.AlertSettings
import app.update.AlertNotifier
import app.update.AlertSoundType

public class AlertSettingsHandler(
    context: Context,
    pendingKind: MutableState<Any?>,
    enabledState: MutableState<Any?>,
    soundState: MutableState<Any?>,
    mode: Int,
) : (Any?) -> Unit {
    private val mode: Int
    private val context: Context
    private val enabledState: MutableState<Any?>
    private val pendingKind: MutableState<Any?>
    private val soundState: MutableState<Any?>

    // mode 0 handles the overlay widget toggle, any other mode handles the ringtone picker result
    public override fun invoke(proposed: Any?) {
        // Any non-zero mode goes to the private ActivityResult overload; the cast throws
        // ClassCastException if the argument is not an ActivityResult.
        if (mode != 0) {
            invoke(proposed as ActivityResult)
            return
        }
        val enableOverlay = proposed as Boolean
        // The permission check is stored in pendingKind first, and the condition below reads it
        // back from there.
        pendingKind.value = OverlayPermissions.isOverlayPermissionGranted(context)
        // Only turning the overlay on without permission takes the request path; turning it off,
        // or on with permission, is saved directly.
        if (!(enableOverlay && !(pendingKind.value as Boolean))) {
            enabledState.value = enableOverlay
            OverlayPermissions.setOverlayEnabled(context, enableOverlay)
            // soundState gets one of two fixed status strings, picked by the new toggle value.
            soundState.value = if ((if (enableOverlay) 1 else 0) != 0) "\u0412\u0438\u0434\u0436\u0435\u0442 \u0432\u043a\u043b\u044e\u0447\u0451\u043d" else "\u0412\u0438\u0434\u0436\u0435\u0442 \u0432\u044b\u043a\u043b\u044e\u0447\u0435\u043d"
            return
        }
        // Until access is granted the widget is stored as disabled, and requestOverlayAccess is
        // handed soundState to write into.
        enabledState.value = false
        OverlayPermissions.setOverlayEnabled(context, false)
        requestOverlayAccess(context, soundState)
    }

    init {
        this.mode = mode
        this.context = context
        this.pendingKind = pendingKind
        this.enabledState = enabledState
        this.soundState = soundState
    }

    private fun invoke(a: ActivityResult) {
        // A result with no pending AlertSoundType is ignored; the pending value is cleared before
        // the result code is checked, so a cancelled picker also ends the pending edit.
        val channel = pendingKind.value as AlertSoundType? ?: return
        pendingKind.value = null
        if (a.resultCode != Activity.RESULT_OK) {
            return
        }
        val intent = a.data
        val selected: Uri?
        if (intent != null) {
            // A missing intent or extra leaves selected null, which is saved below as the "-"
            // no-sound marker.
            selected = intent.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        } else {
            selected = null
        }
        var selectedTitle: String? = null
        if (selected != null) {
            var title: String?
            try {
                // Any exception from the title query leaves the title null instead of failing the
                // save.
                val cursor: Cursor? = context.getContentResolver().query(selected, arrayOf("title"), null, null, null)
                title = cursor?.use {
                    if (it.moveToFirst()) {
                        it.getString(0)
                    } else {
                        null
                    }
                }
            } catch (ignored: Throwable) {
                title = null
            }
            selectedTitle = title
            if (selectedTitle == null || selectedTitle.isBlank()) {
                selectedTitle = null
            }
            if (selectedTitle == null) {
                // fall back to the last segment of the picked URI
                val value = selected.getLastPathSegment()
                var file: String?
                if (value == null) {
                    file = null
                } else {
                    file = value.substringAfterLast('/')
                    if (file.isBlank()) {
                        file = null
                    }
                }
                selectedTitle = file
            }
            if (selectedTitle == null) {
                selectedTitle = "\u0412\u044b\u0431\u0440\u0430\u043d\u043d\u044b\u0439 \u0437\u0432\u0443\u043a"
            }
        }
        val editor = AlertSettings.preferences(context).edit()
        if (selected != null) {
            // Keys carry channel.key as a suffix, so each AlertSoundType keeps its own URI and
            // display name.
            editor.putString("alertSound_${channel.key}", selected.toString())
                .putString("alertSoundName_${channel.key}", selectedTitle)
        } else {
            // The "-" value marks a silent channel; the map built for soundState tests for exactly
            // this string.
            editor.putString("alertSound_${channel.key}", "-")
                .putString("alertSoundName_${channel.key}", "\u0411\u0435\u0437 \u0437\u0432\u0443\u043a\u0430")
        }
        editor.apply()
        AlertNotifier.ensureChannels(context)
        // Both states are rebuilt for all AlertSoundType entries, not just the edited channel;
        // soundState maps each type to whether its stored sound is "-", read from the preferences
        // file named allelin.
        enabledState.value = AlertSoundType.entries.associateWith { AlertSettings.isEnabled(context, it) }
        soundState.value = AlertSoundType.entries.associateWith { context.getSharedPreferences("allelin", Context.MODE_PRIVATE).getString("alertSound_${it.key}", null) == "-" }
    }
}
