package jobs

import android.view.View
import android.view.ViewGroup
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.PolylineMapObject
import com.yandex.mapkit.mapview.MapView
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.allelin.start.AppScreen

/**
 * Job 8 on the map tab: the feed's orders are pins, a tap on a pin selects that order (DeferredAction 8)
 * and shows its route and card, a tap on which opens it, and once it is taken the tab shows the active order's map, whose card opens it.
 */
class MapJobTest : AppTest() {
    private fun View.mapView(): MapView? = this as? MapView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).mapView() } }

    private val AppScreen.map: Map get() = activity.window.decorView.mapView()!!.mapWindow.map

    @Test
    fun aTapOnAnOrdersPinSelectsThatOrderAndTheTakenOrderHasItsMap() {
        backend.addOrder("Тверская", "Красная площадь")
        val luzhniki = backend.addOrder("Лужники", "ВДНХ")
        loggedIn()
        val screen = launch()
        screen.settle(150)
        screen.tap("Карта")
        assertTrue(screen.dump(), screen.has("Тверская улица") && !screen.has("Лужники"))
        screen.map.tap(Point(55.7159, 37.5538))
        screen.settle()
        assertTrue(screen.dump(), screen.has("стадион Лужники"))
        assertFalse(screen.dump(), screen.has("Тверская улица"))
        // The selected order's route is shown on the map (OrderClickAction 1).
        val airMap = screen.activity.window.decorView.mapView()!!.mapWindow.map.mapObjects
        screen.until { airMap.objects.any { it is com.yandex.mapkit.map.PolylineMapObject } }
        assertTrue(screen.dump(), airMap.objects.any { it is com.yandex.mapkit.map.PolylineMapObject })
        // The card is the compact order card (OrderContent 1); a tap on it opens the order (AirOrderCard).
        assertTrue(screen.dump(), screen.has("Таксопарк Север,"))
        screen.tap("стадион Лужники")
        screen.tap("Взять заказ")
        screen.settle(100)
        screen.tap("Карта")
        assertTrue(screen.dump(), screen.has("Весь маршрут"))
        assertEquals("ASSIGNED", backend.order(luzhniki)!!["status"]!!.jsonPrimitive.content)
        // The night map shows the route line and the driver's, pickup and drop-off pins (MapRouteUpdater).
        val objects = screen.map.mapObjects.objects
        assertEquals(1, objects.count { it is PolylineMapObject })
        assertEquals(3, objects.count { it is PlacemarkMapObject })
        assertTrue(screen.map.isNightModeEnabled)
        // The active order's card (ScreenContentLambda 1) opens it on «Смена» (NavigationActions 8).
        screen.tap("Весь заказ ›")
        assertTrue(screen.dump(), screen.has("Текущий заказ"))
    }

    /**
     * The order map's camera: after a pan or «Весь маршрут» it follows the driver again 12 s later
     * (CountdownLoop), at the zoom its buttons keep within 13..19 (CounterStepAction); the recenter
     * pill follows at once.
     */
    @Test
    fun aPannedOrderMapFollowsTheDriverAgain12SecondsLaterAtAZoomOfAtLeast13() {
        backend.addOrder("Лужники", "ВДНХ")
        loggedIn()
        val screen = launch()
        screen.settle(150)
        screen.go("Карта", "Лужники", "Взять заказ")
        screen.settle(100)
        screen.tap("Карта")
        repeat(5) { screen.tap("Отдалить") }
        val map = screen.map
        map.moveByGesture(CameraPosition(Point(55.8, 37.7), map.cameraPosition.zoom, 0f, 0f), true)
        screen.settle()
        assertTrue(screen.dump(), screen.has("Вернуться к маршруту"))
        // «Весь маршрут» shows the route and counts the 12 s again from then (ActionLauncher 0).
        Thread.sleep(8_000)
        val panned = map.cameraPosition.target.latitude
        screen.tap("Весь маршрут")
        assertTrue(screen.dump(), Math.abs(map.cameraPosition.target.latitude - panned) > 1e-4)
        Thread.sleep(5_000)
        screen.settle(60)
        assertTrue(screen.dump(), screen.has("Вернуться к маршруту"))
        Thread.sleep(7_500)
        screen.settle(60)
        assertFalse(screen.dump(), screen.has("Вернуться к маршруту"))
        driverCall(backend.baseUrl, "POST", "/mobile/driver/location", """{"lat":55.75,"lng":37.62,"visible":true}""")
        screen.until { Math.abs(map.cameraPosition.target.latitude - 55.75) < 1e-6 }
        assertEquals(13f, map.cameraPosition.zoom)
        // The recenter pill follows again at once (ResetStateAction).
        screen.tap("Весь маршрут")
        screen.tap("Вернуться к маршруту")
        assertFalse(screen.dump(), screen.has("Вернуться к маршруту"))
    }
}
