package app.update

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.PolylineMapObject
import com.yandex.mapkit.mapview.MapView
import ru.allelin.core.GeoPoint
import kotlin.math.hypot

// The map of the order screens (map tab, active order, finished order): pins, the route line and
// camera requests, through MapLifecycleEffect (start, night mode, listeners, user location) and
// MapRouteUpdater (the AndroidView's update).

/** The map view of one order screen, once OrderMap has created it. */
class MapController {
    var mapView: MapView? = null
}

/** A pin of the finished-order map: the same as a map pin. */
typealias MapMarker = MapPin

/** Starts MapKit once with [apiKey]; false (with errorState set) while it can't run. */
private fun ensureMapKit(context: Context): Boolean {
    if (initState.value) return true
    val key = apiKey ?: return false
    if (key.isBlank()) {
        errorState.value = "Ключ Яндекс MapKit не задан"
        return false
    }
    runCatching {
        MapKitFactory.setApiKey(key)
        MapKitFactory.initialize(context)
        initState.value = true
        errorState.value = null
    }.onFailure { errorState.value = it.message ?: "Не удалось запустить Яндекс MapKit" }
    return initState.value
}

/**
 * The order map. The camera moves to the centre at [zoom] each time [cameraRequestId] changes;
 * a new [zoomRequestId] zooms by [zoomStep]; a new non-zero [fitRouteRequestId] shows the whole
 * [route]. The route is drawn (and fitted) only when [showRoute]; the camera's focus then ends at
 * [markerScale] of the map's height (MapRouteUpdater's fraction), else above [bottomPadding] (a
 * panel covers it). Camera moves made by the user's gestures go to [onCameraMoved]; a tap near a
 * pin goes to [onPinClick] with its key, any other tap to [onMapTap]. Without [interactive] the map takes no touches.
 */
@Composable
fun OrderMap(
    centerLat: Double,
    centerLng: Double,
    cameraRequestId: Int,
    zoom: Float,
    zoomRequestId: Int = 0,
    zoomStep: Float = 0f,
    showRoute: Boolean = false,
    route: List<GeoPoint>,
    fitRouteRequestId: Int = 0,
    pins: List<MapPin>,
    markerScale: Float = 1f,
    interactive: Boolean = true,
    bottomPadding: Dp = 0.dp,
    onCameraMoved: (Double, Double) -> Unit = { _, _ -> },
    onPinClick: (String, MapPin) -> Unit = { _, _ -> },
    onMapTap: (Double, Double) -> Unit = { _, _ -> },
    modifier: Modifier = Modifier,
    controller: MapController? = null,
) {
    val context = LocalContext.current
    if (!ensureMapKit(context)) {
        Box(modifier, contentAlignment = Alignment.Center) {
            Text(errorState.value ?: "Карта загружается…", style = MaterialTheme.typography.bodyMedium)
        }
        return
    }
    val mapView = remember { MapView(context) }
    controller?.mapView = mapView
    val bottomPx = with(LocalDensity.current) { bottomPadding.toPx() }
    val tapRadiusPx = with(LocalDensity.current) { 32.dp.toPx() }
    // What MapLifecycleEffect's listeners call with a point, as of the last composition: a tap goes
    // to the nearest pin on screen within the tap radius, a gesture's camera move to onCameraMoved.
    val onTap = remember { mutableStateOf<Any?>(null) }.apply {
        value = { lat: Double, lng: Double ->
            val window = mapView.mapWindow
            val tap = window.worldToScreen(Point(lat, lng))
            val hit = if (tap == null) null else pins.mapNotNull { pin ->
                window.worldToScreen(Point(pin.lat, pin.lng))?.let { pin to hypot(it.x - tap.x, it.y - tap.y) }
            }.filter { it.second <= tapRadiusPx }.minByOrNull { it.second }?.first
            if (hit != null) onPinClick(hit.key, hit) else onMapTap(lat, lng)
        }
    }
    val onMoved = remember { mutableStateOf<Any?>(null) }.apply { value = onCameraMoved }
    // The app's theme is dark (darkColorScheme), so the map is in night mode.
    val night = remember { mutableStateOf<Any?>(true) }
    // What MapRouteUpdater last applied: its change key, pins by key, the route line and six versions
    // (view, panel, markers, fitted route, camera, zoom); the panel's is reset once the map has loaded.
    val lastKey = remember { arrayOfNulls<String>(1) }
    val placemarks = remember { mutableMapOf<String, PlacemarkMapObject>() }
    val routeLine = remember { arrayOfNulls<PolylineMapObject>(1) }
    val versions = remember { List(6) { mutableIntStateOf(0) } }
    DisposableEffect(mapView) {
        MapLifecycleEffect(mapView, true, onTap, onMoved, night, versions[1], context).invoke(this) as DisposableEffectResult
    }
    AndroidView(
        modifier = modifier,
        // A view that is not interactive swallows its touches.
        factory = { mapView.apply { setOnTouchListener { _, _ -> !interactive } } },
        update = MapRouteUpdater(
            lastKey, true, bottomPx.toInt(), context, if (showRoute) route else emptyList(), pins, markerScale,
            placemarks, routeLine, centerLat, centerLng, fitRouteRequestId, zoom, cameraRequestId, true,
            zoomRequestId, zoomStep, versions[0], versions[1], versions[2], versions[3], versions[4], versions[5],
        ),
    )
}
