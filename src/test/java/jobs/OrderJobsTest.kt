package jobs

import android.os.Looper
import androidx.activity.ComponentActivity
import java.time.Duration
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.allelin.driver.AcceptOrderReceiver
import ru.allelin.start.AppScreen

/** Jobs 8–11: the feed, AUTO offers, the notification's «Взять» and preliminary orders. */
class OrderJobsTest : AppTest() {
    @Test
    fun theShiftScreenShowsTheOrdersOfTheFeed() {
        backend.addOrder("Тверская", "Белорусский вокзал")
        loggedIn()
        val screen = launch().also { shown = it }
        screen.until { screen.has("Тверская") }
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

    private var shown: AppScreen? = null

    /** Clears the app's view model, so its polling stops before the next test's backend starts. */
    @After
    fun closeApp() {
        (shown?.activity as? ComponentActivity)?.viewModelStore?.clear()
    }

    private fun AppScreen.until(what: () -> Boolean) {
        repeat(100) { if (what()) return; settle(10) }
    }

    private fun field(id: String, name: String) = backend.order(id)!![name]?.takeUnless { it is JsonNull }?.jsonPrimitive?.content

    /** Job 9: an AUTO offer opened from the shift screen is accepted; the AUTO filter picked is saved to the settings. */
    @Test
    fun anAutoOfferIsAcceptedFromItsDetails() {
        loggedIn()
        val id = backend.addOrder("Тверская", "Белорусский вокзал", offerTo = phone)
        val screen = launch().also { shown = it }
        screen.until { screen.has("№") }
        screen.tap("№")
        screen.tap("Принять заказ")
        screen.until { field(id, "status") == "ASSIGNED" }
        assertEquals(screen.dump(), "ASSIGNED", field(id, "status"))
        screen.settle(30)
        assertTrue(screen.dump(), screen.has("Текущий заказ"))
        screen.tap("Ещё")
        screen.tap("Фильтры")
        screen.tap("Все заказы, включая межгород")
        screen.until { backend.settings(phone)!!["autoFilter"] != null }
        assertTrue(screen.dump(), backend.settings(phone)!!["autoFilter"]!!.jsonPrimitive.content.contains("\"activeId\":\"all\""))
    }

    /** Job 11: a preliminary order is booked from the shift screen, confirmed when the server asks, then started. */
    @Test
    fun aPreliminaryOrderIsBookedConfirmedAndStarted() {
        loggedIn()
        val id = backend.addOrder("Киевский вокзал", "Лужники", scheduledFor = backend.now().plus(Duration.ofHours(3)))
        val screen = launch().also { shown = it }
        screen.until { screen.has("№") }
        screen.tap("№")
        screen.tap("Взять заказ")
        screen.until { field(id, "booked") == "true" }
        assertEquals(screen.dump(), "true", field(id, "booked"))
        backend.promptPreliminary(id)
        screen.tap("←")
        screen.tap("Обновить")
        screen.settle(50)
        screen.tap("№")
        screen.tap("Подтвердить предзаказ")
        screen.until { field(id, "preliminaryConfirmedAt") != null }
        screen.settle(50)
        screen.tap("№")
        screen.tap("Начать заказ")
        screen.until { field(id, "booked") == "false" }
        assertEquals(screen.dump(), listOf("false", "ASSIGNED"), listOf(field(id, "booked"), field(id, "status")))
        assertTrue(field(id, "preliminaryConfirmedAt") != null)
    }
}
