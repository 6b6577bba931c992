package jobs

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 15: the passenger's photo shows on the order; its sheet copies the pickup address and dials the dispatcher. */
class PassengerContactJobTest : OrderJobBase() {
    @Test
    fun theOrderShowsThePassengersPhotoCopiesTheAddressAndDials() {
        val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
        val (_, screen) = myOrder("ASSIGNED", mapOf("clientName" to "Анна Смирнова", "clientPhoto" to "data:image/png;base64,$png"))
        // The name row, and the photo described by the name (without a photo: the initials «АС»).
        screen.until { screen.texts().count { it == "Анна Смирнова" } == 2 }
        assertEquals(screen.dump(), 2, screen.texts().count { it == "Анна Смирнова" })
        screen.tap("Навигатор и адрес")
        screen.tap("Скопировать адрес")
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains("Тверская улица, 13"))
        screen.tap("Навигатор и адрес")
        screen.tap("Позвонить диспетчеру")
        val dial = generateSequence { shadowOf(app as Application).nextStartedActivity }.last { it.action == Intent.ACTION_DIAL }
        assertTrue(dial.dataString, dial.dataString!!.startsWith("tel:+7"))
    }
}
