/*
 * Applies the given route, stop markers and camera requests to a MapView each time it is invoked.
 * It touches the map only when a key built from the inputs differs from the one stored in
 * cacheKeys[0]. Until the view and the map window both have a size, it only asks for a retry by
 * bumping viewVersion. After that it sets night mode, places the logo, sets the focus rectangle,
 * rebuilds or moves markers and the route line, and finally moves the camera. placemarkMap and
 * polylineHolder keep map objects between calls. The MutableIntState values record which panel
 * height, marker set, focus, camera and zoom requests were already applied.
 */
package app.update

import android.content.Context
import android.graphics.PointF
import androidx.compose.runtime.MutableIntState
import com.yandex.mapkit.Animation
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.ScreenRect
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline
import com.yandex.mapkit.logo.Alignment
import com.yandex.mapkit.logo.HorizontalAlignment
import com.yandex.mapkit.logo.Padding
import com.yandex.mapkit.logo.VerticalAlignment
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.PolylineMapObject
import com.yandex.mapkit.mapview.MapView
import ru.allelin.core.GeoPoint
import kotlin.math.min

class MapRouteUpdater(
    val cacheKeys: Array<String?>,
    val nightMode: Boolean,
    val panelHeight: Int,
    val context: Context,
    val routePoints: List<GeoPoint>,
    val stops: List<MapPin>,
    val fraction: Float,
    val placemarkMap: MutableMap<String, PlacemarkMapObject>,
    val polylineHolder: Array<PolylineMapObject?>,
    val centerLat: Double,
    val centerLon: Double,
    val focusId: Int,
    val zoom: Float,
    val cameraVersion: Int,
    val animate: Boolean,
    val zoomVersion: Int,
    val zoomDelta: Float,
    val viewVersion: MutableIntState,
    val panelVersion: MutableIntState,
    val markerVersion: MutableIntState,
    val pointsVersion: MutableIntState,
    val cameraState: MutableIntState,
    val zoomState: MutableIntState,
) : (MapView) -> Unit {
    override fun invoke(mapView: MapView) {
        val mapWindow = mapView.mapWindow
        if (mapView.width <= 0 ||
            mapView.height <= 0 ||
            mapWindow.width() <= 0 ||
            mapWindow.height() <= 0
        ) {
            // Retries after 100 ms by incrementing viewVersion, a state the caller can observe.
            // Once it reaches 50, no more retries are scheduled.
            if (viewVersion.intValue < 50) mapView.postDelayed({ viewVersion.intValue = viewVersion.intValue + 1 }, 100)
            return
        }
        val map = mapWindow.map
        // List contents enter the key only through hashCode, so two lists with equal hashes
        // produce the same key.
        val key = buildString {
            append(cameraVersion).append(':')
            append(centerLat).append(',').append(centerLon).append(':')
            append(zoom).append(':')
            append(zoomVersion).append(':')
            append(focusId).append(':')
            // Высота нижней панели входит в ключ: при её изменении
            // логотип перепривязывается к новому нижнему краю.
            append(panelHeight).append(':').append(panelVersion.intValue).append(':')
            append(nightMode).append(':').append(fraction).append(':')
            append(mapView.width).append('x').append(mapView.height).append(':')
            append(routePoints.hashCode()).append(':')
            append(stops.hashCode())
        }
        // Ничего не изменилось с прошлого кадра — карту не трогаем.
        if (cacheKeys[0] == key) return
        cacheKeys[0] = key
        // Переключение ночного режима карты.
        if (map.isNightModeEnabled != nightMode) map.isNightModeEnabled = nightMode
        // Логотип прижимается к левому нижнему углу над панелью; если панель
        // занимает почти всю высоту — к самому низу. Не вышло — повтор позже.
        if (panelVersion.intValue != panelHeight) {
            // With height 2000 and dpToPx(context, 120f) at 240, a panel of 1760 px or more gives
            // offset 0. Otherwise the offset is the panel height itself.
            val logoOffset = if (panelHeight >= mapView.height - dpToPx(context, 120f).toInt()) 0 else panelHeight
            var logoOk = runCatching {
                // An invalid logo makes logoOk false, which takes the retry path below.
                if (!map.logo.isValid) return@runCatching false
                map.logo.setAlignment(Alignment(HorizontalAlignment.LEFT, VerticalAlignment.BOTTOM))
                val bottomGap = (mapView.height - dpToPx(context, 56f).toInt()).coerceAtLeast(0)
                // The padding never exceeds the height minus 56 dp. For example, height 2000, 56
                // dp at 112 and panel 600 give 600, plus 8 dp.
                val padding = min(logoOffset, bottomGap)
                map.logo.setPadding(Padding(dpToPx(context, 8f).toInt(), padding + dpToPx(context, 8f).toInt()))
                true
            }.getOrDefault(false)
            // panelVersion is updated only after a successful placement, so this block runs again
            // only when panelHeight changes. On failure, the delayed retry clears cacheKeys[0] so
            // the key check does not skip the next call.
            if (logoOk) panelVersion.intValue = panelHeight
            else if (viewVersion.intValue < 50) mapView.postDelayed({ cacheKeys[0] = null; viewVersion.intValue = viewVersion.intValue + 1 }, 200)
        }
        // Invalid coordinates are dropped before any count, so a route with only one valid point
        // is treated as having no line.
        val points = routePoints.filter { isValidCoordinate(it.lat, it.lng) }
        val stopsList = stops.filter { isValidCoordinate(it.lat, it.lng) }

        // Рамка фокуса: отступ от краёв не больше 16 px и не больше шестой
        // части меньшей стороны карты. Для маршрута нижняя граница задаётся
        // долей высоты, иначе рамка кончается над нижней панелью.
        val focusLeft = 16f.coerceAtMost(min(mapView.width, mapView.height) / 6f)
        // The right and bottom limits are kept at least 1 px past focusLeft so the rectangle
        // cannot invert.
        val focusRight = (mapView.width - focusLeft)
            .coerceAtLeast(focusLeft + 1f)
        val maximumBottom = (mapView.height - focusLeft)
            .coerceAtLeast(focusLeft + 1f)
        val minimumBottom = 8f + focusLeft
        // With a route: height 2000 and fraction 0.5 give 1000, which lies inside 24..1984. A
        // fraction of 0.05 is first raised to 0.12, giving 240. Without a route: a 600 px panel
        // gives 2000 − 600 − 16 = 1384.
        val routeFocusBottom = if (points.size >= 2) {
            (fraction.coerceIn(0.12f, 0.95f) * mapView.height)
                .coerceIn(min(minimumBottom, maximumBottom), maximumBottom)
        } else {
            (mapView.height.toFloat() - panelHeight - focusLeft).coerceAtLeast(minimumBottom)
        }
        // Панель выше 70% карты — рамку не меняем.
        if (!(panelHeight > mapView.height * 0.7f) && focusRight > focusLeft && routeFocusBottom > focusLeft) {
            try {
                // A RuntimeException here is ignored, and the rest of the call still runs.
                mapWindow.setFocusRect(
                    ScreenRect(
                        ScreenPoint(focusLeft, focusLeft),
                        ScreenPoint(focusRight, routeFocusBottom),
                    )
                )
            } catch (e: RuntimeException) {
            }
        }
        // RuntimeException из MapKit прерывает оставшиеся шаги этого кадра.
        try {
            // The signature covers key or color, label and selection but not coordinates. Markers
            // that only move therefore take the cheaper branch that updates geometry.
            val markerSignature = stopsList.map { "${it.key.ifBlank { it.color }}:${it.label}:${it.selected}" }.hashCode()
            if (markerVersion.intValue != markerSignature) {
                // Clearing all map objects also removes the route line, so the holder is reset and
                // the line is added again below.
                map.mapObjects.clear()
                placemarkMap.clear()
                polylineHolder[0] = null
                if (points.size >= 2) {
                    // Линия маршрута.
                    polylineHolder[0] = map.mapObjects.addPolyline(
                        Polyline(points.map { Point(it.lat, it.lng) })
                    ).apply {
                        strokeColor = -19712
                        strokeWidth = 5f
                    }
                }
                stopsList.forEachIndexed { index, marker ->
                    // Метки кэшируются локально по ключу; пустой key
                    // заменяем порядковым номером, чтобы ключи не совпали.
                    val name = marker.key.ifBlank { "i$index-${marker.color}" }
                    val mark = map.mapObjects.addPlacemark()
                    mark.geometry = Point(marker.lat, marker.lng)
                    // С подписью — anchor снизу (0.5, 1.0),
                    // без подписи — anchor в центре (0.5, 0.5).
                    val anchor = if (marker.label.isBlank()) PointF(0.5f, 0.5f)
                    else PointF(0.5f, 1f)
                    mark.setIcon(
                        createMarkerIcon(context, marker),
                        IconStyle().setAnchor(anchor),
                    )
                    // placemarkMap is filled with the same names that the else branch looks up.
                    placemarkMap[name] = mark
                }
                // Stored only after every placemark was added. If an exception occurs before this,
                // the old signature stays, so a later call that passes the key check rebuilds
                // again.
                markerVersion.intValue = markerSignature
            } else {
                // Names are rebuilt the same way as above. A name with no stored placemark is
                // skipped.
                stopsList.forEachIndexed { index, marker ->
                    val name = marker.key.ifBlank { "i$index-${marker.color}" }
                    // Набор меток не изменился — только сдвигаем существующие.
                    placemarkMap[name]?.geometry = Point(marker.lat, marker.lng)
                }
                val existingPolyline = polylineHolder[0]
                // The line is created, reshaped or removed to match whether at least two valid
                // points remain.
                if (points.size >= 2) {
                    val line = points.map { Point(it.lat, it.lng) }
                    if (existingPolyline == null) {
                        polylineHolder[0] = map.mapObjects.addPolyline(Polyline(line)).apply {
                            strokeColor = -19712
                            strokeWidth = 5f
                        }
                    } else {
                        existingPolyline.geometry = Polyline(line)
                    }
                } else if (existingPolyline != null) {
                    map.mapObjects.remove(existingPolyline)
                    polylineHolder[0] = null
                }
            }
            // Without a valid center, the first valid route point is used. The fixed coordinates
            // apply only when there is no such point.
            val effectiveLat = if (isValidCoordinate(centerLat, centerLon)) centerLat else (points.firstOrNull()?.lat ?: 44.952)
            val effectiveLon = if (isValidCoordinate(centerLat, centerLon)) centerLon else (points.firstOrNull()?.lng ?: 34.102)

            // Фокус на маршруте возможен только при двух и более точках.
            val effectiveFocusId = if (focusId == 0 || points.size < 2) 0 else focusId

            // pointsVersion holds the last focusId already fitted, so each focusId fits the camera
            // once. points has at least two entries here, so minOf and maxOf always have input.
            if (effectiveFocusId != 0 && effectiveFocusId != pointsVersion.intValue) {
                // Новый фокус: камера на bounding-box всех точек маршрута;
                // если точки почти совпадают — к одной точке с заданным зумом.
                val minLat = points.minOf { it.lat }
                val maxLat = points.maxOf { it.lat }
                val minLon = points.minOf { it.lng }
                val maxLon = points.maxOf { it.lng }
                // When both spans are under 0.0002 degrees, the camera moves straight to the
                // minimum latitude and longitude at the requested zoom.
                if (maxLat - minLat < 0.0002 &&
                    maxLon - minLon < 0.0002) {
                    map.move(CameraPosition(Point(minLat, minLon), zoom, 0f, 0f))
                } else {
                    val box = BoundingBox(Point(minLat, minLon), Point(maxLat, maxLon))
                    val target = map.cameraPosition(Geometry.fromBoundingBox(box))
                    // The fitted zoom is backed off by 0.25 and clamped. For example, 12.6 becomes
                    // 12.35 and 18 becomes 17.
                    val safeZoom = (target.zoom - 0.25f).coerceIn(4f, 17f)
                    map.move(CameraPosition(target.target, safeZoom, 0f, 0f))
                }
                pointsVersion.intValue = effectiveFocusId
                // Syncing cameraState marks a pending cameraVersion as handled, so a later call
                // does not replace the fit with a centered move.
                cameraState.intValue = cameraVersion
            } else if (cameraVersion != cameraState.intValue) {
                // Centered move on the effective point, animated over 0.6 s when animate is set.
                val move = CameraPosition(Point(effectiveLat, effectiveLon), zoom, 0f, 0f)
                if (animate) {
                    map.move(move, Animation(Animation.Type.SMOOTH, 0.6f), null)
                } else {
                    map.move(move)
                }
                cameraState.intValue = cameraVersion
            }
            if (zoomState.intValue != zoomVersion && zoomDelta != 0f) {
                // The request is marked consumed before the move, so an exception during the move
                // is not retried.
                zoomState.intValue = zoomVersion
                val current = map.cameraPosition
                // For example, zoom 18.5 with delta +1 gives 19, and zoom 4.3 with delta −1 gives
                // 4.
                val newZoom = (current.zoom + zoomDelta).coerceIn(4f, 19f)
                // Азимут и наклон сохраняются, меняется только зум.
                val next = CameraPosition(current.target, newZoom, current.azimuth, current.tilt)
                map.move(next, Animation(Animation.Type.SMOOTH, 0.2f), null)
            }
        } catch (e: RuntimeException) {
        }
    }
}
