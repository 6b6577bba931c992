package app.order.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.permissions.openOverlayPermissionSettings

/**
 * Opens the «draw over other apps» page; [granted] holds the permission as it is now and is
 * read again on resume (PermissionResumeObserver).
 */
fun requestOverlayPermission(context: Context, granted: MutableState<Boolean>) {
    granted.value = OverlayPermissions.isOverlayPermissionGranted(context)
    openOverlayPermissionSettings(context)
}

/** The «Не беспокоить» access page ([SettingsActionRunner] action 14). */
fun openDndSettings(context: Context) = SettingsActionRunner(context, 14).invoke()
