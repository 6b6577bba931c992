package jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 14: «Пассажир не вышел» cancels a waiting order as a no-show; «Отменить заказ» asks, then cancels the next one. */
class NoShowAndCancelJobTest : OrderJobBase() {
    @Test
    fun aNoShowAndTheCancelDialogCancelTheOrdersOnTheServer() {
        backend.freeWaitSeconds = 0
        val next = backend.addOrder("Красная площадь", "Лужники")
        val (id, screen) = myOrder("WAITING")
        screen.tap("Пассажир не вышел")
        screen.tap("Отменить заказ")
        screen.until { status(id) == "CANCELLED" }
        assertEquals(screen.dump(), "Пассажир не вышел", field(id, "cancelReason"))
        screen.tap("Лента")
        screen.tap("Красная площадь")
        screen.tap("Взять заказ")
        screen.until { status(next) == "ASSIGNED" && screen.has("Текущий заказ") }
        screen.tap(number(next))
        screen.tap("Отменить заказ")
        assertTrue(screen.dump(), screen.has("Отменить заказ?"))
        screen.tap("Отменить")
        screen.until { status(next) == "CANCELLED" }
        assertEquals(screen.dump(), "DRIVER", field(next, "cancelledBy"))
    }
}
