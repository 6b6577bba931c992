package util

import android.content.Context

/** The number and permission helpers of [app.util.MathUtils], for this package's callers. */
object MathUtils {
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = app.util.MathUtils.clamp(value, min, max)

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean = app.util.MathUtils.hasLocationPermission(context)
}
