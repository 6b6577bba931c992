package jobs

import android.os.Looper
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.allelin.driver.AcceptOrderReceiver

/**
 * Jobs 8 and 10: «Лента» lists the server's orders as cards, a tapped card's sheet takes its order,
 * which then is the current one; the notification's «Взять» takes an offered order.
 */
class OrderJobsTest : AppTest() {
    @Test
    fun theFeedListsTheOrdersAndATappedOrderIsTaken() {
        val id = backend.addOrder("Тверская", "Белорусский вокзал")
        loggedIn()
        val screen = launch()
        screen.tap("Лента")
        screen.until { screen.has("Тверская") }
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
