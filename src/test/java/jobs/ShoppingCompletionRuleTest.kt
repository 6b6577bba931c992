package jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Job 12's shopping branch: completing asks the receipt amount; over the budget it is refused,
 * within it the order completes with that goodsCost, also while AUTO is on.
 */
class ShoppingCompletionRuleTest : OrderJobBase() {
    @Test
    fun aShoppingOrderCompletesOnlyWithAReceiptAmountWithinItsBudget() {
        val (id, screen) = myOrder("IN_PROGRESS", mapOf("service" to "SHOPPING", "goodsBudget" to 1000), """{"autoAssign":true}""")
        assertTrue(screen.dump(), screen.has("Бюджет на товары"))
        screen.tap("Завершить поездку")
        screen.type("Сумма по чеку", "1200")
        screen.tap("Завершить")
        screen.settle(50)
        assertEquals(screen.dump(), "IN_PROGRESS", status(id))
        screen.type("Сумма по чеку", "850")
        screen.tap("Завершить")
        screen.until { status(id) == "COMPLETED" }
        assertEquals(screen.dump(), "COMPLETED", status(id))
        assertEquals(850.0, field(id, "goodsCost")!!.toDouble(), 0.0)
    }
}
