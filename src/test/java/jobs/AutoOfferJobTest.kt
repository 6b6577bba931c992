package jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 9: an AUTO offer opened from «Лента» is accepted; the AUTO filter picked is saved to the settings. */
class AutoOfferJobTest : OrderJobBase() {
    @Test
    fun anAutoOfferIsAcceptedAndTheAutoFilterIsSaved() {
        val id = backend.addOrder("Тверская", "Белорусский вокзал", offerTo = phone)
        val screen = loginOnScreen()
        screen.tap("Лента")
        screen.until { screen.has("Тверская") }
        screen.tap("Тверская")
        screen.tap("Принять заказ")
        screen.until { status(id) == "ASSIGNED" && screen.has("Текущий заказ") }
        assertEquals(screen.dump(), "ASSIGNED", status(id))
        screen.tap("Ещё")
        screen.tap("Фильтры")
        screen.tap("Все заказы, включая межгород")
        screen.until { backend.settings(phone)!!["autoFilter"] != null }
        assertTrue(screen.dump(), backend.settings(phone)!!["autoFilter"].toString().contains("""\"activeId\":\"all\""""))
    }
}
