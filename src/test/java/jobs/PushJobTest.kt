package jobs

import android.app.Application
import android.app.NotificationManager
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.allelin.start.Phone

/**
 * Job 10's push part: the system hands VoPushService a data message while the phone's screen is
 * off, after the driver has logged in on this device.
 */
class PushJobTest : AppTest() {
    private val device by lazy { Phone(app as Application) }
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun screenOffAfterLogin() {
        signedIn()
        shadowOf(app.getSystemService(PowerManager::class.java)).turnScreenOn(false)
    }

    private fun push(vararg data: Pair<String, String>) = device.push(mapOf(*data))

    /** Job 10: a new-order push is posted as an alert with its title and body. */
    @Test
    fun aNewOrderPushIsPostedAsAnAlert() {
        push("tag" to "order-7", "orderId" to "7", "title" to "Новый заказ", "body" to "Тверская → Белорусский вокзал")
        assertEquals(1, notifications.size)
        val extras = notifications[0].extras
        assertEquals("Новый заказ", extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Тверская → Белорусский вокзал", extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
    }

    /** Rules: a push for another driver or without a body shows nothing; a repeat within 5 s is one alert; cancel=1 removes it. */
    @Test
    fun pushesForOthersRepeatsAndCancelsAreHandled() {
        push("tag" to "order-1", "body" to "Чужой заказ", "recipientKind" to "DRIVER", "recipientId" to "+79990000000")
        push("tag" to "order-2", "title" to "Без текста")
        assertEquals(0, notifications.size)
        push("tag" to "chat-3", "body" to "Пассажир: выхожу", "recipientKind" to "DRIVER", "recipientId" to phone)
        push("tag" to "chat-3", "body" to "Пассажир: выхожу", "recipientKind" to "DRIVER", "recipientId" to phone)
        assertEquals(1, notifications.size)
        push("tag" to "chat-3", "cancel" to "1")
        assertEquals(0, notifications.size)
    }
}
