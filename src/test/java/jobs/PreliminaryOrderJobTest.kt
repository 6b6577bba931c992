package jobs

import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Job 11: a preliminary order («через …») is booked from «Лента»; when the server asks, the shift
 * screen's card opens it to be confirmed; the card lists the booked orders in «Лента», and «Лента»
 * tapped again the free ones (OrderActionCallback 10); then it is started.
 */
class PreliminaryOrderJobTest : OrderJobBase() {
    @Test
    fun aPreliminaryOrderIsBookedConfirmedAndStarted() {
        val id = backend.addOrder("Киевский вокзал", "Лужники", scheduledFor = backend.now().plus(Duration.ofHours(3)))
        backend.addOrder("Тверская", "Белорусский вокзал")
        val screen = loginOnScreen()
        screen.tap("Лента")
        screen.until { screen.has("Киевский вокзал") }
        screen.tap("Киевский вокзал")
        assertTrue(screen.dump(), screen.has("через "))
        screen.tap("Взять заказ")
        screen.until { field(id, "booked") == "true" }
        assertEquals(screen.dump(), "true", field(id, "booked"))
        backend.promptPreliminary(id)
        screen.tap("Смена")
        screen.tap("Обновить")
        screen.until { screen.has("Нужен ответ по предзаказу") }
        screen.tap("Нужен ответ по предзаказу")
        assertTrue(screen.dump(), screen.has("До подачи предзаказа осталось мало времени"))
        screen.tap("Подтвердить предзаказ")
        screen.until { field(id, "preliminaryConfirmedAt") != null }
        assertNotNull(screen.dump(), field(id, "preliminaryConfirmedAt"))
        screen.tap("Смена")
        screen.tap("Предзаказ")
        assertFalse(screen.dump(), screen.has("Тверская"))
        screen.tap("Лента")
        assertTrue(screen.dump(), screen.has("Тверская") && !screen.has("Киевский вокзал"))
        screen.tap("Смена")
        screen.tap("Предзаказ")
        screen.tap("Начать заказ")
        screen.until { field(id, "booked") == "false" }
        assertEquals(screen.dump(), listOf("false", "ASSIGNED"), listOf(field(id, "booked"), status(id)))
    }
}
