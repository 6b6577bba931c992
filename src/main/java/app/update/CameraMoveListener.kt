/*
 * Passes the camera's final target to a callback kept in shared state, only after a user gesture
 * has finished moving the camera.
 */
package app.update

import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.Map
import androidx.compose.runtime.MutableState

class CameraMoveListener(val callback: MutableState<Any?>) : CameraListener {
    override fun onCameraPositionChanged(
        map: Map,
        position: CameraPosition,
        reason: CameraUpdateReason,
        finished: Boolean
    ) {
        // Moves not caused by gestures and unfinished frames are ignored. callback.value must be a
        // two-argument function; it gets latitude, then longitude.
        if (finished && reason == CameraUpdateReason.GESTURES) (callback.value as (Any?, Any?) -> Any?)
            .invoke(position.target.latitude, position.target.longitude)
    }
}
