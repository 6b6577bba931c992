package app.util

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * Permission and settings checks of the shift (location) and of alerts (notifications), and a
 * few small number helpers.
 */
object MathUtils {
    /** The permissions asked for together: location, and notifications from Android 13. */
    private fun requestedPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS,
            )
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        }

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Location is both permitted and switched on. */
    @JvmStatic
    fun isLocationReady(context: Context): Boolean {
        val manager = context.getSystemService(LocationManager::class.java) ?: return false
        return hasLocationPermission(context) && LocationManagerCompat.isLocationEnabled(manager)
    }

    /** The permission the shift needs: location. */
    @JvmStatic
    fun hasBasicPermission(context: Context): Boolean = hasLocationPermission(context)

    @JvmStatic
    fun isPermissionGranted(context: Context): Boolean = hasBasicPermission(context)

    /** Notifications of the app are on (and, from Android 13, permitted). */
    @JvmStatic
    fun isAlertsAllowed(context: Context): Boolean {
        val permitted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        return permitted && NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Rechecks alerts into [alertsState]; once the basic permission is there, the action waiting in
     * [pendingAction] runs once (alerts refused only warn: NotificationStatusCheck).
     */
    @JvmStatic
    fun refreshPermissionState(context: Context, alertsState: MutableState<Any?>, pendingAction: MutableState<Any?>) {
        alertsState.value = isAlertsAllowed(context)
        if (hasBasicPermission(context)) {
            val pending = pendingAction.value as Function0<*>?
            pendingAction.value = null
            pending?.invoke()
        }
    }

    private fun Context.findActivity(): Activity? {
        var current: Context? = this
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /** Android would still show its request dialog for one of the permissions. */
    @JvmStatic
    fun shouldShowRationale(context: Context): Boolean {
        val activity = context.findActivity() ?: return false
        return requestedPermissions().any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
    }

    @JvmStatic
    fun requestPermissions(launcher: ActivityResultLauncher<Array<String>>, context: Context) {
        launcher.launch(requestedPermissions())
    }

    /** The app's page in the system settings, where a refused permission can still be given. */
    @JvmStatic
    fun buildSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))

    /** Opens the system location switch through [launcher]; the result comes back to it. */
    @JvmStatic
    fun openLocationSettings(launcher: ActivityResultLauncher<IntentSenderRequest>, context: Context) {
        val pending = PendingIntent.getActivity(
            context,
            0,
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            PendingIntent.FLAG_IMMUTABLE,
        )
        launcher.launch(IntentSenderRequest.Builder(pending).build())
    }
}
