package app.update

import android.content.Context
import android.util.Log
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.mapview.MapView

class MapLifecycleEffect(
    val mapView: MapView,
    val showUserLocation: Boolean,
    val onTap: J.c0_2<Any?>,
    val onCamera: J.c0_2<Any?>,
    val nightMode: J.c0_2<Any?>,
    val zoomController: J.g0_2,
    val context: Context
) : R2.c_2 {
    /**
     * arg must be a J.I_2, or the cast throws; the returned DisposeTask receives the scope, both
     * listeners, the view and the location layer, which may be null.
     */
    override fun invoke(arg: Any?): Any {
        val scope = arg as J.I_2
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
