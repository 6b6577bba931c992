package app.location

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.util.MathUtils

/** Location checks of the order filters ([MathUtils]). */
object LocationUtils {
    /** Permitted and switched on: the filter can use the position now. */
    @JvmStatic
    fun hasPermission(context: Context): Boolean = MathUtils.isLocationReady(context)

    @JvmStatic
    fun isGranted(context: Context): Boolean = MathUtils.hasLocationPermission(context)

    @JvmStatic
    fun settingsIntent(context: Context): Intent = MathUtils.buildSettingsIntent(context)

    @JvmStatic
    fun openSettings(launcher: ActivityResultLauncher<IntentSenderRequest>, context: Context) =
        MathUtils.openLocationSettings(launcher, context)
}
