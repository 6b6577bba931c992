package jobs

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Job 9: an AUTO offer shows its card with the answer countdown; «Отказаться» puts it away for its
 * window, «Принять» takes it; an offer left unanswered is declined by the card itself when its time runs out.
 */
class AutoOfferJobTest : OrderJobBase() {
    @Test
    fun anAutoOfferIsDeclinedOrAcceptedFromItsCardAndAnUnansweredOneRunsOut() {
        backend.addOrder("Киевский вокзал", "ВДНХ", offerTo = phone)
        val screen = loginOnScreen()
        screen.until { screen.has("AUTO · ближайший заказ") }
        // Declined, the card stays gone through the feed's refreshes (every 2 s), while the server still offers it.
        screen.tap("Отказаться")
        screen.settle(200)
        assertFalse(screen.dump(), screen.has("AUTO · ближайший заказ"))
        val id = backend.addOrder("Тверская", "Белорусский вокзал", offerTo = phone)
        screen.until { screen.has("AUTO · ближайший заказ") }
        assertTrue(screen.dump(), screen.texts().any { it.toIntOrNull() in 15..25 })
        screen.tap("Принять")
        screen.until { status(id) == "ASSIGNED" && screen.has("Текущий заказ") }
        assertEquals(screen.dump(), "ASSIGNED", status(id))
        assertFalse(screen.dump(), screen.has("AUTO · ближайший заказ"))
        backend.addOrder("Красная площадь", "ВДНХ", offerTo = phone)
        screen.until { screen.has("AUTO · ближайший заказ") }
        // Out of the server's reach, only the card's own countdown can take it away.
        backend.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26))
        screen.until { !screen.has("AUTO · ближайший заказ") }
        assertFalse(screen.dump(), screen.has("AUTO · ближайший заказ") || !screen.has("Текущий заказ"))
    }
}
