package app.update

import android.content.Context
import android.graphics.PointF
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.ScreenRect
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.InputListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.PolylineMapObject
import com.yandex.mapkit.mapview.MapView
import ru.allelin.core.GeoPoint
import kotlin.math.hypot

// The map of the order screens (map tab, active order, finished order): pins, the route line and
// camera requests. It uses MapKit the way MapScreen (MapHelpers.kt) does.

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
 * [route]. The route is drawn when [showRoute]. [bottomPadding] is kept free of the camera's focus
 * (a panel covers it). Camera moves made by the user's gestures go to [onCameraMoved]; a tap near
 * a pin goes to [onPinClick] with its key. Without [interactive] the map takes no touches.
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
    val currentPins = rememberUpdatedState(pins)
    val currentOnMoved = rememberUpdatedState(onCameraMoved)
    val currentOnPinClick = rememberUpdatedState(onPinClick)
    // Request ids already applied: camera, zoom, route fit. Int.MIN_VALUE makes the first camera
    // request apply; zoom and fit start as applied, so only a later request acts.
    val applied = remember { intArrayOf(Int.MIN_VALUE, zoomRequestId, fitRouteRequestId) }
    val placemarks = remember { mutableListOf<PlacemarkMapObject>() }
    val routeLine = remember { arrayOfNulls<PolylineMapObject>(1) }
    val bottomPx = with(LocalDensity.current) { bottomPadding.toPx() }
    val tapRadiusPx = with(LocalDensity.current) { 32.dp.toPx() }

    DisposableEffect(mapView) {
        val map = mapView.mapWindow.map
        val cameraListener = CameraListener { _, position, reason, finished ->
            if (finished && reason == CameraUpdateReason.GESTURES) {
                currentOnMoved.value(position.target.latitude, position.target.longitude)
            }
        }
        val inputListener = object : InputListener {
            override fun onMapTap(map: com.yandex.mapkit.map.Map, point: Point) {
                // The nearest pin on screen within the tap radius takes the tap.
                val window = mapView.mapWindow
                val tap = window.worldToScreen(point) ?: return
                val hit = currentPins.value.mapNotNull { pin ->
                    window.worldToScreen(Point(pin.lat, pin.lng))?.let { pin to hypot(it.x - tap.x, it.y - tap.y) }
                }.filter { it.second <= tapRadiusPx }.minByOrNull { it.second }?.first
                if (hit != null) currentOnPinClick.value(hit.key, hit)
            }

            override fun onMapLongTap(map: com.yandex.mapkit.map.Map, point: Point) = Unit
        }
        map.addCameraListener(cameraListener)
        map.addInputListener(inputListener)
        MapKitFactory.getInstance().onStart()
        mapView.onStart()
        onDispose {
            map.removeCameraListener(cameraListener)
            map.removeInputListener(inputListener)
            mapView.onStop()
            MapKitFactory.getInstance().onStop()
        }
    }

    AndroidView(
        modifier = modifier,
        factory = { mapView },
        update = { view ->
            val window = view.mapWindow
            val map = window.map
            val mapObjects = map.mapObjects
            // A view that is not interactive swallows its touches.
            view.setOnTouchListener { _, _ -> !interactive }
            if (window.width() > 0 && window.height() > 0) {
                window.focusRect = ScreenRect(
                    ScreenPoint(0f, 0f),
                    ScreenPoint(window.width().toFloat(), (window.height() - bottomPx).coerceAtLeast(1f))
                )
            }
            if (applied[0] != cameraRequestId && isValidCoordinate(centerLat, centerLng)) {
                applied[0] = cameraRequestId
                map.move(CameraPosition(Point(centerLat, centerLng), zoom, 0f, 0f))
            }
            if (applied[1] != zoomRequestId) {
                applied[1] = zoomRequestId
                val now = map.cameraPosition
                map.move(CameraPosition(now.target, now.zoom + zoomStep, now.azimuth, now.tilt))
            }
            val routePoints = route.map { Point(it.lat, it.lng) }
            if (applied[2] != fitRouteRequestId) {
                applied[2] = fitRouteRequestId
                if (fitRouteRequestId != 0 && routePoints.size >= 2) {
                    val box = BoundingBox(
                        Point(routePoints.minOf { it.latitude }, routePoints.minOf { it.longitude }),
                        Point(routePoints.maxOf { it.latitude }, routePoints.maxOf { it.longitude })
                    )
                    map.move(map.cameraPosition(Geometry.fromBoundingBox(box)))
                }
            }
            val line = routeLine[0]
            if (!showRoute || routePoints.size < 2) {
                if (line != null) runCatching { mapObjects.remove(line) }
                routeLine[0] = null
            } else if (line == null) {
                routeLine[0] = mapObjects.addPolyline(Polyline(routePoints)).apply {
                    strokeWidth = 5f
                    zIndex = 3f
                }
            } else {
                line.geometry = Polyline(routePoints)
            }
            // Pins are drawn anew on each update, selected ones above the others.
            placemarks.forEach { runCatching { mapObjects.remove(it) } }
            placemarks.clear()
            for (pin in pins) {
                placemarks += mapObjects.addPlacemark().apply {
                    geometry = Point(pin.lat, pin.lng)
                    setIcon(
                        createMarkerIcon(context, pin),
                        IconStyle().setAnchor(PointF(0.5f, if (pin.label.isBlank()) 0.5f else 1f)).setScale(markerScale)
                    )
                    zIndex = if (pin.selected) 6f else 5f
                }
            }
        }
    )
}
