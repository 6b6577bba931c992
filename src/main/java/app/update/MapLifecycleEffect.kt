package app.update

import android.content.Context
import android.util.Log
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.mapview.MapView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class MapLifecycleEffect(
    val mapView: MapView,
    val showUserLocation: Boolean,
    val onTap: MutableState<Any?>,
    val onCamera: MutableState<Any?>,
    val nightMode: MutableState<Any?>,
    val zoomController: MutableIntState,
    val context: Context
) : Function1<Any?, Any?> {
    /**
     * arg must be a DisposableEffectScope, or the cast throws; the returned DisposeTask receives the scope, both
     * listeners, the view and the location layer, which may be null.
     */
    override fun invoke(arg: Any?): Any {
        val scope = arg as DisposableEffectScope
        // MapKit is started before the view; night mode is read now and read again when the map
        // finishes loading.
        MapKitFactory.getInstance().onStart()
        mapView.onStart()
        val map = mapView.mapWindow.map
        val inputListener = MapInputListener(onTap)
        val cameraListener = CameraMoveListener(onCamera)
        map.isNightModeEnabled = nightMode.value as Boolean
        map.setMapLoadedListener(MapLoadedHandler(map, nightMode, zoomController))
        map.addInputListener(inputListener)
        map.addCameraListener(cameraListener)
        // A failure to create the location layer is logged and leaves it null
        val userLayer = if (showUserLocation) {
            runCatching {
                MapKitFactory.getInstance().createUserLocationLayer(mapView.mapWindow).apply {
                    setHeadingModeActive(false)
                    setObjectListener(UserLocationListener(context))
                    setVisible(true)
                }
            }.onFailure { Log.w("MapKit", "user location layer", it) }.getOrNull()
        } else null
        return DisposeTask(scope, map, inputListener, cameraListener, mapView, userLayer)
    }
}
