/*
 * When the map finishes loading, sets night mode again from the current shared flag and sets the
 * zoom controller to -1.
 */
package app.update

import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapLoadStatistics
import com.yandex.mapkit.map.MapLoadedListener
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class MapLoadedHandler(
    val map: Map,
    val nightMode: MutableState<Any?>,
    val zoomController: MutableIntState
) : MapLoadedListener {
    override fun onMapLoaded(it: MapLoadStatistics) {
        // nightMode.value must be a Boolean, or the cast throws.
        map.isNightModeEnabled = nightMode.value as Boolean
        zoomController.intValue = -1
    }
}
