package jobs

import android.os.Looper
import java.time.Duration
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.allelin.driver.AcceptOrderReceiver

/**
 * Jobs 8 and 10: «Лента» lists the server's orders as cards, the preliminary first, then the nearest
 * (OrderComparator 0, 1, 4); a tapped card's sheet takes its order, which then is the current one;
 * the notification's «Взять» takes an offered order.
 */
class OrderJobsTest : AppTest() {
    @Test
    fun theFeedListsTheOrdersAndATappedOrderIsTaken() {
        backend.addOrder("Лужники", "ВДНХ")
        val id = backend.addOrder("Тверская", "Белорусский вокзал")
        backend.addOrder("Киевский вокзал", "Красная площадь", scheduledFor = backend.now().plus(Duration.ofHours(3)))
        loggedIn()
        driverCall(backend.baseUrl, "POST", "/mobile/driver/location", """{"lat":55.7616,"lng":37.6094,"visible":true}""")
        val screen = launch()
        screen.tap("Лента")
        screen.until { screen.has("Тверская") }
        // The preliminary, then the nearer free order; Лужники, farther, comes after them (or below the screen).
        val rows = listOf("Киевский вокзал", "Тверская", "Лужники").map { place -> screen.texts().indexOfFirst { it.contains(place) } }
        assertTrue(screen.dump(), rows[0] in 0 until rows[1] && rows[2] !in 0..rows[1])
        // The preliminary's time shows as a date, not the server's ISO text.
        assertTrue(screen.dump(), screen.texts().none { Regex("\\d{4}-\\d\\d-\\d\\dT").containsMatchIn(it) })
        screen.tap("Тверская")
        screen.tap("Взять заказ")
        screen.until { screen.has("Текущий заказ") }
        assertTrue(screen.dump(), screen.has("Текущий заказ"))
        assertEquals("ASSIGNED", backend.order(id)!!["status"]!!.jsonPrimitive.content)
    }

    @Test
    fun theNotificationsTakeButtonAcceptsTheOfferOnTheServer() {
        loggedIn()
        val id = backend.addOrder("Тверская", "Белорусский вокзал", offerTo = phone)
        app.sendBroadcast(AcceptOrderReceiver.acceptIntent(app, id))
        var status = ""
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            status = backend.order(id)!!["status"]!!.jsonPrimitive.content
            if (status != "SEARCHING") return@repeat
            Thread.sleep(50)
        }
        assertEquals("ASSIGNED", status)
    }
}
