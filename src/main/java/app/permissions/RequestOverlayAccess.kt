package app.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState

/** Opens the system page where the app is allowed to draw over other apps; a failure is ignored. */
fun openOverlayPermissionSettings(context: Context) {
    runCatching {
        context.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}

/**
 * The access the floating order widget needs (drawing over other apps): opens its system page
 * and tells the user so in [message].
 */
fun requestOverlayAccess(context: Context, message: MutableState<Any?>) {
    message.value = "Разрешите показ поверх других приложений"
    openOverlayPermissionSettings(context)
}
