package jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Job 12: each status button asks, then moves the driver's order on, ASSIGNED → … → COMPLETED;
 * the completed order then shows as finished, with its payment, and is offered no more.
 */
class OrderStatusJobTest : OrderJobBase() {
    @Test
    fun theDriverRunsAnOrderThroughItsStatusesToCompleted() {
        val (id, screen) = myOrder("ASSIGNED")
        for ((label, next) in listOf("Выехать на подачу" to "ARRIVING", "На месте" to "WAITING", "Начать поездку" to "IN_PROGRESS", "Завершить поездку" to "COMPLETED")) {
            screen.tap(label)
            screen.tap(label)
            screen.until { status(id) == next }
            assertEquals(screen.dump(), next, status(id))
        }
        screen.until { screen.has("Ваш доход") }
        assertTrue(screen.dump(), screen.has("Ваш доход") && !screen.has("Взять заказ"))
    }
}
