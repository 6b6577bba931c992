package jobs

import android.view.View
import android.view.ViewGroup
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.mapview.MapView
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Job 8 on the map tab: the feed's orders are pins, a tap on a pin selects that order (LocationHandler's
 * rule) and shows its route, and once it is taken the tab shows the active order's map.
 */
class MapJobTest : AppTest() {
    private fun View.mapView(): MapView? = this as? MapView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).mapView() } }

    @Test
    fun aTapOnAnOrdersPinSelectsThatOrderAndTheTakenOrderHasItsMap() {
        backend.addOrder("Тверская", "Красная площадь")
        val luzhniki = backend.addOrder("Лужники", "ВДНХ")
        loggedIn()
        val screen = launch()
        screen.settle(150)
        screen.tap("Карта")
        assertTrue(screen.dump(), screen.has("Тверская улица") && !screen.has("Лужники"))
        screen.activity.window.decorView.mapView()!!.mapWindow.map.tap(Point(55.7159, 37.5538))
        screen.settle()
        assertTrue(screen.dump(), screen.has("стадион Лужники"))
        assertFalse(screen.dump(), screen.has("Тверская улица"))
        // The selected order's route is shown on the map (OrderClickAction 1).
        val airMap = screen.activity.window.decorView.mapView()!!.mapWindow.map.mapObjects
        screen.until { airMap.objects.any { it is com.yandex.mapkit.map.PolylineMapObject } }
        assertTrue(screen.dump(), airMap.objects.any { it is com.yandex.mapkit.map.PolylineMapObject })
        screen.tap("Подробнее")
        screen.tap("Взять заказ")
        screen.settle(100)
        screen.tap("Карта")
        assertTrue(screen.dump(), screen.has("Весь маршрут"))
        assertEquals("ASSIGNED", backend.order(luzhniki)!!["status"]!!.jsonPrimitive.content)
    }
}
