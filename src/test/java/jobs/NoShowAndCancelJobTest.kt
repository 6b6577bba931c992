package jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job 14: «Пассажир не вышел» is refused, with the server's reason, before the free waiting has
 * passed, then cancels a waiting order as a no-show, and the cancelled order's notice shows for a
 * while; «Отменить заказ» asks, then cancels the next one.
 */
class NoShowAndCancelJobTest : OrderJobBase() {
    @Test
    fun aNoShowAndTheCancelDialogCancelTheOrdersOnTheServer() {
        val next = backend.addOrder("Красная площадь", "Лужники")
        val (id, screen) = myOrder("WAITING")
        // Before the free waiting has passed the server refuses; its reason shows on the order screen until ✕.
        screen.tap("Пассажир не вышел")
        screen.tap("Отменить заказ")
        screen.until { screen.has("Бесплатное ожидание ещё не закончилось") }
        assertTrue(screen.dump(), screen.has("Бесплатное ожидание ещё не закончилось"))
        screen.tap("✕")
        assertFalse(screen.dump(), screen.has("Бесплатное ожидание ещё не закончилось"))
        backend.freeWaitSeconds = 0
        // Frames follow the clock, so the notice's bar runs for its time instead of within one step.
        ShadowChoreographer.setPaused(true)
        screen.tap("Пассажир не вышел")
        screen.tap("Отменить заказ")
        // The cancelled order's notice shows until its bar runs down.
        screen.until { screen.has("Заказ ${number(id)} отменён") }
        assertTrue(screen.dump(), screen.has("Заказ ${number(id)} отменён"))
        screen.until { !screen.has("отменён") }
        assertFalse(screen.dump(), screen.has("отменён"))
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
