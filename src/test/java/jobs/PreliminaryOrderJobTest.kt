package jobs

import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/** Job 11: a preliminary order is booked from the shift screen, confirmed when the server asks, then started. */
class PreliminaryOrderJobTest : OrderJobBase() {
    @Test
    fun aPreliminaryOrderIsBookedConfirmedAndStarted() {
        val id = backend.addOrder("Киевский вокзал", "Лужники", scheduledFor = backend.now().plus(Duration.ofHours(3)))
        val screen = loginOnScreen()
        screen.until { screen.has(number(id)) }
        screen.tap(number(id))
        screen.tap("Взять заказ")
        screen.until { field(id, "booked") == "true" }
        assertEquals(screen.dump(), "true", field(id, "booked"))
        backend.promptPreliminary(id)
        screen.tap("←")
        screen.tap("Обновить")
        screen.settle(50)
        screen.tap(number(id))
        screen.tap("Подтвердить предзаказ")
        screen.until { field(id, "preliminaryConfirmedAt") != null }
        assertNotNull(screen.dump(), field(id, "preliminaryConfirmedAt"))
        screen.settle(50)
        screen.tap(number(id))
        screen.tap("Начать заказ")
        screen.until { field(id, "booked") == "false" }
        assertEquals(screen.dump(), listOf("false", "ASSIGNED"), listOf(field(id, "booked"), status(id)))
    }
}
