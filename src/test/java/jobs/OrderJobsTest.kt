package jobs

import android.os.Looper
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.allelin.driver.AcceptOrderReceiver

/** Jobs 8 and 10: the feed shows the server's orders; the notification's «Взять» takes an offered order. */
class OrderJobsTest : AppTest() {
    @Test
    fun theShiftScreenShowsTheOrdersOfTheFeed() {
        backend.addOrder("Тверская", "Белорусский вокзал")
        loggedIn()
        val screen = launch()
        screen.settle(150)
        assertTrue(screen.dump(), screen.has("Тверская"))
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
