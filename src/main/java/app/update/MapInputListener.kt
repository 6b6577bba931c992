/*
 * Sends map taps and long taps alike to a two-argument function held in shared state, as latitude
 * then longitude.
 */
package app.update

import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.InputListener
import com.yandex.mapkit.map.Map
import androidx.compose.runtime.MutableState

class MapInputListener(val callback: MutableState<Any?>) : InputListener {
    override fun onMapTap(map: Map, point: Point) {
        (callback.value as (Any?, Any?) -> Any?).invoke(point.latitude, point.longitude)
    }

    /**
     * A long tap takes the same path as a tap.
     */
    override fun onMapLongTap(map: Map, point: Point) {
        (callback.value as (Any?, Any?) -> Any?).invoke(point.latitude, point.longitude)
    }
}
