package jobs

import android.view.View
import android.view.ViewGroup
import com.yandex.mapkit.map.PolylineMapObject
import com.yandex.mapkit.mapview.MapView
import java.time.Clock
import java.time.Duration
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Job 13: at the pickup the waiting clock counts the free time down, then the paid time and its fee;
 * «Остановка» starts waiting at a stop on the server (then reads «Продолжить»), a stop the
 * add-stop dialog suggests is added (the dialog closes and the feed goes on), the map draws the route.
 */
class WaitingAndStopsJobTest : OrderJobBase() {
    private fun stopRunning(id: String) = backend.order(id)!!["waiting"]?.jsonObject?.get("stopRunning")?.jsonPrimitive?.content

    @Test
    fun theDriverWaitsAtAStopAddsAStopAndSeesTheRouteLine() {
        val (id, screen) = myOrder("WAITING")
        // At the pickup the order screen counts the free waiting down; once it has passed, the paid time shows with its fee.
        fun freeLeft() = screen.texts().firstOrNull { it.startsWith("Бесплатное ожидание: ") }
        val first = freeLeft()
        screen.until { freeLeft() != first }
        assertTrue(screen.dump(), first != null && freeLeft()!! < first)
        backend.clock = Clock.offset(Clock.systemUTC(), Duration.ofSeconds(backend.freeWaitSeconds.toLong()))
        fun paid() = screen.texts().firstOrNull { it.startsWith("Платное ожидание: ") }
        screen.until { paid() != null }
        assertTrue(screen.dump(), paid()?.endsWith(" · 10 ₽") == true)
        screen.tap("Начать поездку")
        screen.tap("Начать поездку")
        screen.until { status(id) == "IN_PROGRESS" }
        screen.tap("Остановка")
        screen.tap("Начать ожидание")
        screen.until { stopRunning(id) == "true" }
        assertEquals(screen.dump(), "true", stopRunning(id))
        screen.until { screen.has("Продолжить") }
        screen.tap("Добавить остановку по пути")
        screen.type("Куда заехать по пути", "Лужники")
        screen.until { screen.has("стадион Лужники") }
        screen.tap("стадион Лужники")
        screen.until { backend.order(id)!!["waypoints"] != null }
        assertEquals(screen.dump(), 1, (backend.order(id)!!["waypoints"] as JsonArray).size)
        // The dialog closes, and the feed goes on: a new order shows in «Лента».
        screen.until { !screen.has("Куда заехать по пути") }
        backend.addOrder("Киевский вокзал", "ВДНХ")
        screen.tap("Лента")
        screen.until { screen.has("Киевский вокзал") }
        assertTrue(screen.dump(), screen.has("Киевский вокзал") && !screen.has("Куда заехать по пути"))
        screen.tap("Карта")
        screen.settle(100)
        val lines = mapViews(screen.activity.window.decorView).flatMap { it.mapWindow.map.mapObjects.objects }.filterIsInstance<PolylineMapObject>()
        assertTrue(screen.dump(), lines.any { it.geometry.points.size >= 2 })
    }

    private fun mapViews(v: View): List<MapView> = when (v) {
        is MapView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { mapViews(v.getChildAt(it)) }
        else -> emptyList()
    }
}
