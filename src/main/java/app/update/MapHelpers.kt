/*
 * Embeds a Yandex MapKit map in Compose and supplies helpers that draw pin bitmaps and open
 * external route apps. MapScreen initialises MapKit once from the shared apiKey and shows text
 * until initState turns true. After that it keeps one remembered MapView. A DisposableEffect owns
 * the view's listeners and start/stop calls, while the AndroidView update block re-syncs the
 * camera, route polyline and placemarks on every recomposition. Pin images come from
 * createMarkerIcon and createUserLocationIcon, and the open*Route functions turn a list of (lat,
 * lng) pairs into deep links, falling back to web URLs.
 */
@file:JvmName("MapHelpers")

package app.update

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.InputListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.PolylineMapObject
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider
import java.util.ArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * While this stays null, init is skipped and MapScreen keeps showing the loading text; a blank
 * value becomes an error message instead.
 */
var apiKey: String? = null
/**
 * Text shown in place of the map; it is set for a blank key or a failed init and cleared once init
 * succeeds.
 */
@JvmField
val errorState = mutableStateOf<String?>(null)
/**
 * Shared by every MapScreen; it becomes true only after setApiKey and initialize both succeed, so
 * after a failure the next composition tries again.
 */
val initState = mutableStateOf(false)

/**
 * recenterRequest works as a counter: changing it moves the camera to latitude/longitude again,
 * while a change of latitude/longitude alone does not move it. Fewer than two pointCoordinates
 * remove the route line.
 */
@Composable
@JvmName("MapScreen")
fun MapScreen(
    latitude: Double,
    longitude: Double,
    zoomLevel: Int,
    userBearingDegrees: Float = 15f,
    recenterRequest: Int = 0,
    initialCameraTiltDeg: Float = 0f,
    showZoomControls: Boolean = false,
    pointCoordinates: List<Pair<Double, Double>>,
    selectedPointIndex: Int = 0,
    markers: List<MapPin>,
    markerSizeScale: Float = 0.5f,
    isDarkTheme: Boolean,
    showUserLocation: Boolean = false,
    showTraffic: Boolean = true,
    extraAccountForUiPx: Dp = 0.dp,
    onCameraPositionChanged: (Double, Double) -> Unit = { _, _ -> },
    onPaiClick: (Double, Double) -> Unit = { _, _ -> },
    modifier: Modifier
) {
    val context = LocalContext.current

    // MapKit инициализируется один раз, как только задан ключ
    if (!initState.value) {
        val key = apiKey
        if (key != null) {
            if (key.isBlank()) {
                errorState.value = "Ключ Яндекс MapKit не задан"
            } else {
                // runCatching turns an init exception into errorState text instead of failing
                // composition; initState is set only after both MapKit calls return.
                runCatching {
                    MapKitFactory.setApiKey(key)
                    MapKitFactory.initialize(context)
                    initState.value = true
                    errorState.value = null
                }.onFailure {
                    errorState.value = it.message ?: "Не удалось запустить Яндекс MapKit"
                    Log.e("MapKit", "init failed", it)
                }
            }
        }
    }

    // Checked again because the block above may have set initState in this same pass; in that case
    // the map is built now rather than on the next recomposition.
    if (!initState.value) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            Text(
                text = errorState.value ?: "Карта загружается…",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        return
    }

    // Remembered so the same instance is both the AndroidView factory result and the
    // DisposableEffect key, keeping listeners and start/stop tied to the view on screen.
    val mapView = remember { MapView(context).apply { setOnTouchListener(MapTouchListener()) } }
    // The listeners below are registered once, so they read these holders to reach the newest
    // lambdas and theme without being re-registered.
    val currentOnCameraMove = rememberUpdatedState(onCameraPositionChanged)
    val currentOnPointClick = rememberUpdatedState(onPaiClick)
    val currentIsDark = rememberUpdatedState(isDarkTheme)
    var lastForcedMoveAtMs by remember { mutableIntStateOf(0) }
    // Int.MIN_VALUE never equals a truncated degree value, so the first update with a valid
    // coordinate always moves the camera.
    var lastCameraTiltDeg by remember { mutableIntStateOf(Int.MIN_VALUE) }
    var lastCameraAzimuthDeg by remember { mutableIntStateOf(Int.MIN_VALUE) }
    // Starts at the incoming value so an unchanged request does not count; the first move comes
    // from the tilt/azimuth sentinels.
    var lastRecenterRequest by remember { mutableIntStateOf(recenterRequest) }
    var lastAppliedRevision by remember { mutableIntStateOf(0) }
    val tripLegRefs = remember { mutableMapOf<Int, PolylineMapObject>() }
    // A one-slot array lets the update lambda swap the polyline without writing Compose state and
    // triggering recomposition.
    val lastPolylineRef = remember { arrayOfNulls<PolylineMapObject>(1) }
    val extraPx = with(LocalDensity.current) { extraAccountForUiPx.roundToPx() }
    var lastSelectedPointIndex by remember { mutableIntStateOf(-1) }
    // Holds the key of the marker list last drawn; compared in update to skip redrawing unchanged
    // pins.
    val lastAppliedKeyRef = remember { arrayOfNulls<String>(1) }
    val markerRefs = remember { mutableListOf<PlacemarkMapObject>() }

    // Keyed on the remembered view, so it runs once on entering composition and disposes on
    // leaving. showUserLocation is read only here, so later changes to it do not add or remove the
    // layer.
    DisposableEffect(mapView) {
        val map = mapView.mapWindow.map
        // Camera callbacks arrive throughout a gesture or animation; only the final position
        // (finished == true) is reported.
        val cameraListener = CameraListener { _, position, _, finished ->
            if (finished) currentOnCameraMove.value(position.target.latitude, position.target.longitude)
        }
        val inputListener = object : InputListener {
            // A tap on the map clears the remembered selection before reporting the tapped
            // coordinates.
            override fun onMapTap(map: com.yandex.mapkit.map.Map, point: Point) {
                lastSelectedPointIndex = -1
                currentOnPointClick.value(point.latitude, point.longitude)
            }

            override fun onMapLongTap(map: com.yandex.mapkit.map.Map, point: Point) = Unit
        }
        // Initial theme; the update block reapplies isDarkTheme on every pass.
        map.isNightModeEnabled = currentIsDark.value
        map.addCameraListener(cameraListener)
        map.addInputListener(inputListener)
        val userLocationLayer = if (showUserLocation) {
            MapKitFactory.getInstance().createUserLocationLayer(mapView.mapWindow).apply {
                isVisible = true
                setObjectListener(object : UserLocationObjectListener {
                    // Each time MapKit adds the user-location object, it is restyled with the
                    // custom pin.
                    override fun onObjectAdded(userLocationView: UserLocationView) =
                        styleUserLocation(context, userLocationView)

                    override fun onObjectRemoved(userLocationView: UserLocationView) = Unit

                    override fun onObjectUpdated(userLocationView: UserLocationView, event: ObjectEvent) = Unit
                })
            }
        } else {
            null
        }
        // Started factory first, then view; onDispose stops them in the reverse order.
        MapKitFactory.getInstance().onStart()
        mapView.onStart()
        onDispose {
            // Hiding the layer keeps the location pin from showing once listeners are removed and
            // the view is stopped.
            userLocationLayer?.isVisible = false
            map.removeCameraListener(cameraListener)
            map.removeInputListener(inputListener)
            mapView.onStop()
            MapKitFactory.getInstance().onStop()
        }
    }

    BoxWithConstraints(modifier = modifier) {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = {
                mapView
            },
            update = { view ->
                val map = view.mapWindow.map
                val mapObjects = map.mapObjects
                map.isNightModeEnabled = isDarkTheme

                // Камеру двигаем только по новому запросу или при смене наклона/азимута
                val tiltDeg = initialCameraTiltDeg.toInt()
                val azimuthDeg = userBearingDegrees.toInt()
                if (isValidCoordinate(latitude, longitude) &&
                    (lastRecenterRequest != recenterRequest ||
                        lastCameraTiltDeg != tiltDeg ||
                        lastCameraAzimuthDeg != azimuthDeg)
                ) {
                    lastRecenterRequest = recenterRequest
                    lastCameraTiltDeg = tiltDeg
                    lastCameraAzimuthDeg = azimuthDeg
                    // Arguments are target, zoom, azimuth, tilt. Degrees are compared as truncated
                    // ints, so bearings 15.2 and 15.7 both give 15 and do not move the camera. An
                    // invalid coordinate leaves the remembered values untouched, so the move is
                    // retried on a later pass.
                    map.move(
                        CameraPosition(
                            Point(latitude, longitude),
                            zoomLevel.toFloat(),
                            userBearingDegrees,
                            initialCameraTiltDeg
                        )
                    )
                }

                val route = pointCoordinates.map { Point(it.first, it.second) }
                val existing = lastPolylineRef[0]
                if (route.size < 2) {
                    // Fewer than two points cannot form a line, so any drawn route is removed;
                    // runCatching ignores a removal failure.
                    if (existing != null) {
                        runCatching { mapObjects.remove(existing) }
                    }
                    lastPolylineRef[0] = null
                } else if (existing == null) {
                    // Stroke width and zIndex are set only when the line is created; later passes
                    // replace just its geometry.
                    lastPolylineRef[0] = mapObjects.addPolyline(Polyline(route)).apply {
                        setStrokeWidth(5f)
                        zIndex = 3f
                    }
                } else {
                    existing.geometry = Polyline(route)
                }

                // The pins are put again only when the marker list changes.
                val markersKey = markers.hashCode().toString()
                if (lastAppliedKeyRef[0] != markersKey) {
                    // All old placemarks are removed before redrawing so pins from the previous
                    // list are not left behind.
                    markerRefs.forEach { runCatching { mapObjects.remove(it) } }
                    markerRefs.clear()
                    // Labelled bubbles are anchored at bottom centre so their tail tip sits on the
                    // coordinate, while plain dots are anchored at their centre.
                    markers.forEach { marker ->
                        val anchor = if (marker.label.isBlank()) PointF(0.5f, 0.5f) else PointF(0.5f, 1f)
                        markerRefs += mapObjects.addPlacemark().apply {
                            geometry = Point(marker.lat, marker.lng)
                            setIcon(createMarkerIcon(context, marker), IconStyle().setAnchor(anchor))
                        }
                    }
                    // Stored only after every pin is added, so the next pass with an equal hash
                    // skips the redraw.
                    lastAppliedKeyRef[0] = markersKey
                }
            }
        )
    }
}

/**
 * A non-blank label hands off to the bubble renderer; otherwise a filled dot in marker.color is
 * drawn.
 */
fun createMarkerIcon(context: Context, marker: MapPin): ImageProvider {
    if (!marker.label.isBlank()) return createNumberMarkerIcon(context, marker)

    // 18 dp at density 1 gives 18 px, raised to 24; at density 2 it gives 36. The circle radius
    // diameter/2.4 (15 px for 36) leaves a transparent margin.
    val diameter = dpToPx(context, 18f).toInt().coerceAtLeast(24)
    val bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = marker.color }
    val center = diameter / 2f
    canvas.drawCircle(center, center, diameter / 2.4f, fill)
    return ImageProvider.fromBitmap(bitmap)
}

// Подпись в «пузыре» с хвостиком вниз; цвет текста подбирается по яркости заливки
private fun createNumberMarkerIcon(context: Context, marker: MapPin): ImageProvider {
    val density = context.resources.displayMetrics.density
    val padH = 10f * density
    val padTop = 7f * density
    val ptH = 8f * density
    val cornerRadius = 14f * density

    // Rec. 601 luma of the fill, ignoring alpha. For fill RGB (255, 193, 7): 76.2 + 113.3 + 0.8 =
    // 190.3 > 135, so the text is near-black; a darker fill gets white text.
    val useDarkLabel = ((marker.color shr 16) and 0xFF) * 0.299 +
        ((marker.color shr 8) and 0xFF) * 0.587 +
        (marker.color and 0xFF) * 0.114 > 135.0

    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = if (useDarkLabel) 0xFF121212.toInt() else Color.WHITE
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            if (marker.selected) 14f else 13f,
            context.resources.displayMetrics
        )
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        textAlign = Paint.Align.LEFT
    }

    val textWidth = textPaint.measureText(marker.label)
    val textHeight = textPaint.descent() - textPaint.ascent()
    // At density 2, width = text + 40 px with a floor of 96 px, and height = text height + 28 px
    // padding + 16 px for the tail.
    val bubbleWidth = (textWidth + padH * 2f).toInt().coerceAtLeast((48 * density).toInt())
    val bubbleHeight = (textHeight + padTop * 2f + ptH).toInt()

    val bitmap = Bitmap.createBitmap(bubbleWidth, bubbleHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = marker.color }
    val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x33000000.toInt()
        setShadowLayer(3f * density, 0f, 1.5f * density, 0x44000000.toInt())
    }

    // The rounded body stops ptH above the bottom, leaving that strip for the tail.
    val bubbleRect = RectF(
        0f,
        0f,
        bubbleWidth.toFloat(),
        bubbleHeight.toFloat() - ptH
    )
    // Shadow goes down first so the fill covers all but its offset blur.
    canvas.drawRoundRect(bubbleRect, cornerRadius, cornerRadius, shadowPaint)
    canvas.drawRoundRect(bubbleRect, cornerRadius, cornerRadius, fillPaint)

    val tailPath = Path().apply {
        // The tail's top edge starts 1 px inside the body so no seam shows; its tip at the
        // bitmap's bottom centre matches the (0.5, 1) anchor.
        moveTo(bubbleWidth / 2f - ptH, bubbleHeight.toFloat() - ptH - 1f)
        lineTo(bubbleWidth / 2f, bubbleHeight.toFloat())
        lineTo(bubbleWidth / 2f + ptH, bubbleHeight.toFloat() - ptH - 1f)
        close()
    }
    canvas.drawPath(tailPath, fillPaint)

    // ascent() is negative, so padTop - ascent puts the top of the glyphs padTop below the bitmap
    // top; x centres the measured text.
    canvas.drawText(marker.label, (bubbleWidth - textWidth) / 2f, padTop - textPaint.ascent(), textPaint)
    return ImageProvider.fromBitmap(bitmap)
}


/**
 * runCatching drops any styling failure, so the default MapKit look stays in that case.
 */
fun styleUserLocation(context: Context, view: UserLocationView) {
    runCatching {
        view.accuracyCircle.setFillColor(0x142E7CF6)
        view.accuracyCircle.setStrokeColor(0x332E7CF6)
        view.accuracyCircle.setStrokeWidth(1f)
        view.pin.setIcon(createUserLocationIcon(context), IconStyle().setAnchor(PointF(0.5f, 0.5f)))
    }
}

/** The label of an order's pin on the map: its price. */
fun orderPinTitle(order: ru.allelin.core.Order): String = OrderUtils.formatOrderPrice(order)

/**
 * Example: 18 dp at density 2.75 gives 49.5 px.
 */
fun dpToPx(context: Context, dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

/**
 * Haversine great-circle distance in metres on a sphere of mean Earth radius; one degree of
 * latitude gives about 111 195 m.
 */
fun haversineDistance(
    lat1: Double,
    lon1: Double,
    lat2: Double,
    lon2: Double
): Double {
    val radius = 6_371_000.0
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val arc = sin(dLat / 2) * sin(dLat / 2) +
        cos(Math.toRadians(lat1)) *
        cos(Math.toRadians(lat2)) *
        sin(dLon / 2) *
        sin(dLon / 2)
    return radius * 2.0 * asin(sqrt(arc))
}

/**
 * Only the last point is used as the car destination, written lng,lat in the path. The app link is
 * preferred, the web page is used when no activity resolves, and any launch failure is only
 * logged.
 */
fun openTwoGisRoute(context: Context, points: ArrayList<Pair<Double, Double>>) {
    if (points.isEmpty()) return
    val destination = points.last()
    val deepLink = Uri.parse("dgis://2gis.ru/routeSearch/rsType/car/to/${destination.second},${destination.first}")
    val intent2gis = Intent(Intent.ACTION_VIEW, deepLink).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val webIntent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://2gis.ru/routeSearch/rsType/car/to/${destination.second},${destination.first}")
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    runCatching {
        if (intent2gis.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent2gis)
        } else {
            context.startActivity(webIntent)
        }
    }.onFailure {
        Log.w("MapKit", "open maps", it)
    }
}

/**
 * Destination only, written lat,lng; mode=d and travelmode=driving request driving directions.
 */
fun openGoogleMapsRoute(context: Context, points: ArrayList<Pair<Double, Double>>) {
    if (points.isEmpty()) return
    val destination = points.last()
    val deepLink = Uri.parse("google.navigation:q=${destination.first},${destination.second}&mode=d")
    val googleIntent = Intent(Intent.ACTION_VIEW, deepLink).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val webIntent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${destination.first},${destination.second}&travelmode=driving")
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    runCatching {
        if (googleIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(googleIntent)
        } else {
            context.startActivity(webIntent)
        }
    }.onFailure {
        Log.w("MapKit", "open maps", it)
    }
}

/**
 * Builds a route from the first to the last point. Up to five intermediate points become vias, and
 * the navigator app is tried first, then the maps app, then the web page.
 */
fun openYandexRoute(context: Context, points: ArrayList<Pair<Double, Double>>) {
    if (points.isEmpty()) return
    val destination = points.last()
    val origin = points.first()
    // Для длинных маршрутов добавляем до 5 промежуточных точек, чтобы навигатор не выбрал другой путь
    val vias = if (points.size >= 3) {
        // cumul[i] is the road-agnostic distance from the origin along the point list to point i,
        // so cumul[0] is 0.
        val cumul = DoubleArray(points.size)
        for (i in 1 until points.size) {
            cumul[i] = cumul[i - 1] + haversineDistance(
                points[i - 1].first,
                points[i - 1].second,
                points[i].first,
                points[i].second
            )
        }
        val total = cumul[points.size - 1]
        // Routes under 60 km get no vias.
        if (total < 60_000.0) {
            emptyList()
        } else {
            // Example: 300 km total gives step max(120 km, 50 km) = 120 km; 900 km gives 150 km.
            val step = maxOf(120_000.0, total / 6)
            val another = ArrayList<Pair<Double, Double>>()
            var acc = step
            var i = 1
            // Endpoints are never vias, since i runs from 1 to size - 2.
            while (i < points.size - 1 && another.size < 5) {
                // Points before the next threshold are skipped; the first point at or past it is
                // the candidate.
                if (cumul[i] < acc) {
                    i++
                    continue
                }
                val next = points[i]
                val tooClose = another.isNotEmpty() && haversineDistance(
                    another.last().first,
                    another.last().second,
                    next.first,
                    next.second
                ) < 20_000.0
                // A candidate is kept only if it is at least 20 km from the previous via and 20 km
                // before the end. A rejected candidate leaves acc unchanged, so the next point is
                // tried.
                if (!tooClose && total - cumul[i] >= 20_000.0) {
                    another += next
                    acc = cumul[i] + step
                }
                i++
            }
            another
        }
    } else {
        emptyList()
    }
    // Vias are numbered from 0 in selection order, giving pairs like &lat_via_0=…&lon_via_0=….
    val viaParams = buildString {
        vias.forEachIndexed { index, point ->
            append("&lat_via_").append(index).append('=').append(point.first)
            append("&lon_via_").append(index).append('=').append(point.second)
        }
    }
    val navUri = "yandexnavi://build_route_on_map?lat_from=${origin.first}&lon_from=${origin.second}&lat_to=${destination.first}&lon_to=${destination.second}$viaParams"
    val allCoords = listOf(origin) + vias + listOf(destination)
    // rtext lists origin, vias and destination as lat,lng pairs separated by "~".
    val joined = allCoords.joinToString("~") { "${it.first},${it.second}" }
    val appMapsUrl = "yandexmaps://maps.yandex.ru/?rtext=${joined}&rtt=auto"
    val webUrl = "https://yandex.ru/maps/?rtext=${joined}&rtt=auto"
    val navIntent = Intent(Intent.ACTION_VIEW, Uri.parse(navUri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val mapsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(appMapsUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    when {
        navIntent.resolveActivity(context.packageManager) != null -> context.startActivity(navIntent)
        mapsIntent.resolveActivity(context.packageManager) != null -> context.startActivity(mapsIntent)
        else -> context.startActivity(webIntent)
    }
}

/**
 * Bounds are inclusive; latitude 89 fails, so MapScreen skips the camera move.
 */
fun isValidCoordinate(lat: Double, lng: Double): Boolean =
    lat in -85.0..85.0 && lng in -180.0..180.0

// Стиль «пин» своей геолокации: тёмный ободок + белое кольцо + синий центр.
fun createUserLocationIcon(context: Context): ImageProvider {
    // 26 dp at density 2 is 52 px; the floor of 32 applies only at low densities.
    val diameter = dpToPx(context, 26f).toInt().coerceAtLeast(32)
    val bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val center = diameter / 2f

    val rim = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x33000000
        setShadowLayer(3f * context.resources.displayMetrics.density, 0f, 1.5f * context.resources.displayMetrics.density, 0x44000000.toInt())
    }
    // For 52 px: rim radius 24, white ring 22, centre about 17.9, so each layer shows a band of
    // the one below.
    canvas.drawCircle(center, center, center - 2f, rim)

    val white = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    canvas.drawCircle(center, center, center - 4f, white)

    val blueCenter = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1B73E8.toInt() }
    canvas.drawCircle(center, center, diameter / 2.9f, blueCenter)

    return ImageProvider.fromBitmap(bitmap)
}
