package app.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState

/**
 * Opens the system page where the app is allowed to draw over other apps (the floating order
 * widget needs it) and tells the user so in [message]; a failure to open it is ignored.
 */
fun requestDndAccess(context: Context, message: MutableState<Any?>) {
    message.value = "Разрешите показ поверх других приложений"
    runCatching {
        context.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}
