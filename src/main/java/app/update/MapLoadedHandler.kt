package app.update

import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapLoadStatistics
import com.yandex.mapkit.map.MapLoadedListener

class MapLoadedHandler(
    val map: Map,
    val nightMode: J.c0_2<Any?>,
    val zoomController: J.g0_2
) : MapLoadedListener {
    override fun onMapLoaded(it: MapLoadStatistics) {
        // Reapplies the current night mode value once loading completes, then passes -1 to
        // zoomController.
        map.isNightModeEnabled = nightMode.value as Boolean
        zoomController.intValue = -1
    }
}
