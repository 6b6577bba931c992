/*
 * Opens an external map for the given points, preferring the app URI and otherwise the web address
 * with the same query. Two or more points become a route from the first to the last; otherwise the
 * single fallback point is shown at zoom 16.
 */
package app.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import ru.allelin.core.GeoPoint

class YandexMapsLauncher(
    val points: List<GeoPoint>,
    val fallbackLat: Double,
    val fallbackLon: Double,
    val context: Context,
) : () -> Unit {
    override fun invoke() {
        val geoPoints = points.map { Pair(it.lat, it.lng) }
        val mapsPoints = when {
            // Intermediate points are dropped. If one endpoint is invalid, only the other remains
            // and the single-point form is used.
            geoPoints.size >= 2 -> listOf(geoPoints.first(), geoPoints.last())
            else -> listOf(Pair(fallbackLat, fallbackLon))
        }.filter { isValidCoordinate(it.first, it.second) }
        if (mapsPoints.isEmpty()) return
        val mapUrl = when (mapsPoints.size) {
            1 -> {
                val targetPoint = mapsPoints.first()
                "pt=${targetPoint.second},${targetPoint.first}&z=16"
            }
            else -> "rtext=" + mapsPoints.joinToString("~", transform = PointFormatter(5)) + "&rtt=auto"
        }
        val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("yandexmaps://maps.yandex.ru/?$mapUrl"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val fallbackIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://yandex.ru/maps/?$mapUrl"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start these intents. A failed
            // start is only logged.
            if (appIntent.resolveActivity(context.packageManager) != null) context.startActivity(appIntent)
            else context.startActivity(fallbackIntent)
        }.onFailure { Log.w("MapKit", "open maps", it) }
    }
}
