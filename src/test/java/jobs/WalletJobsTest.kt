package jobs

import android.app.Application
import android.content.Context
import android.content.Intent
import java.io.File
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.allelin.start.AppScreen

/** Jobs 20 to 23: the wallet, top-up, payout and promo code, from «Ещё» → «Деньги». */
class WalletJobsTest : AppTest() {
    private val prefs get() = app.getSharedPreferences("allelin", Context.MODE_PRIVATE)

    /** Logs in, lets [seed] prepare the server, starts the app and opens «Ещё» → «Деньги». */
    private fun money(seed: () -> Unit = {}): AppScreen {
        loggedIn()
        seed()
        return launch().also {
            it.settle(100)
            it.go("Ещё", "Деньги")
        }
    }

    /** Job 20: «Деньги» counts the order finished today; the wallet shows the balance and its operations; an operation opens and its receipt opens as a PDF. */
    @Test
    fun theWalletShowsTheOperationAndItsReceiptOpensAsPdf() {
        val screen = money {
            val topup = driverCall(backend.baseUrl, "POST", "/mobile/driver/balance/topup", """{"amount":1000}""")
            backend.markTopupPaid(topup.jsonObject["id"]!!.jsonPrimitive.content)
            val id = backend.addOrder("Тверская", "Белорусский вокзал", paymentMethod = "CARD")
            driverCall(backend.baseUrl, "POST", "/mobile/driver/orders/$id/take", "{}")
            for (s in listOf("ARRIVING", "WAITING", "IN_PROGRESS", "COMPLETED")) driverCall(backend.baseUrl, "PATCH", "/mobile/driver/orders/$id/status", """{"status":"$s"}""")
        }
        screen.until { "Заказов сегодня 1 " in screen.dump() }
        assertTrue(screen.dump(), "Заказов сегодня 1 " in screen.dump())
        screen.go("Кошелек")
        assertTrue(screen.dump(), screen.has("547,30 ₽"))
        screen.go("915.0", "Получить чек")
        screen.until { shadowOf(app as Application).peekNextStartedActivity() != null }
        val view = shadowOf(app as Application).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", view.type)
        val pdf = File(app.cacheDir, "pdf").listFiles()!!.single()
        assertEquals("%PDF", pdf.readBytes().copyOf(4).toString(Charsets.US_ASCII))
    }

    /** Job 21: an amount under 200 ₽ is refused; the 500 ₽ preset shows what the balance gets, starts a top-up on the server, kept in prefs, and opens its payment page. */
    @Test
    fun aTopUpOutOfRangeIsRefusedAndOneInRangeOpensThePaymentPage() {
        val screen = money()
        screen.go("Пополнение счета")
        screen.type("Сумма", "150")
        screen.tap("Пополнить")
        assertTrue(screen.has("Сумма от 200 до 10 000 ₽"))
        assertNull(prefs.getString("pendingTopup", null))
        screen.tap("500 ₽")
        assertTrue(screen.dump(), screen.has("Спишется с карты 500 ₽, на баланс придёт 457 ₽"))
        screen.tap("Пополнить")
        screen.until { prefs.getString("pendingTopup", null) != null }
        val topup = backend.topup(prefs.getString("pendingTopup", null)!!)!!
        assertEquals(500, topup["gross"]!!.jsonPrimitive.int)
        assertTrue(prefs.getLong("pendingTopupAt", 0L) > 0L)
        val page = shadowOf(app as Application).nextStartedActivity
        assertEquals(topup["confirmationUrl"]!!.jsonPrimitive.content, page.dataString)
        assertTrue(screen.dump(), screen.has("Оплатите картой «Мир»"))
    }

    /** Job 22: a payout by СБП is booked with its 20 ₽ minimum fee, the details are saved and the wallet reports it. */
    @Test
    fun aPayoutBySbpIsBookedWithItsFee() {
        val screen = money()
        screen.go("Перевести")
        screen.type("Сумма", "300")
        assertTrue(screen.has("Комиссия: 20 ₽"))
        screen.tap("Перевести")
        screen.until { backend.balance(phone) == 200.0 }
        assertEquals(200.0, backend.balance(phone))
        val comment = backend.operations(phone).last()["comment"]!!.jsonPrimitive.content
        assertTrue(comment, comment.contains("СБП $phone") && comment.contains("комиссия 20 ₽"))
        assertEquals(phone, prefs.getString("payoutPhone", null))
        assertTrue(screen.dump(), screen.has("Заявка принята. На карту уйдёт 280 ₽"))
    }

    /** Job 22's rules: the fee is 1 % rounded up above 2 000 ₽; a payout above the balance is refused with the server's reason. */
    @Test
    fun thePayoutFeeRoundsUpAndAPayoutAboveTheBalanceIsRefused() {
        val screen = money()
        screen.go("Перевести")
        screen.type("Сумма", "2001")
        assertTrue(screen.dump(), screen.has("Комиссия: 21 ₽"))
        screen.tap("Перевести")
        screen.until { screen.has("Недостаточно средств") }
        assertTrue(screen.dump(), screen.has("Недостаточно средств"))
        assertEquals(500.0, backend.balance(phone))
    }

    /** Job 23: a code typed in the menu's promo form is redeemed on the server and the wallet shows the bonus; a code under 3 characters is refused. */
    @Test
    fun aPromoCodeFromTheMenuIsRedeemedAndTheWalletShowsTheBonus() {
        backend.addPromo("WELCOME", 300)
        loggedIn()
        val screen = launch()
        screen.settle(100)
        screen.go("Ещё", "Промокод")
        screen.type("Промокод", "ab")
        screen.tap("Активировать")
        assertTrue(screen.dump(), screen.has("Введите промокод"))
        screen.type("Промокод", " welcome ")
        screen.tap("Активировать")
        screen.until { screen.has("Начислено 300 бонусов") }
        assertEquals(300.0, backend.profile(phone)!!["bonusBalance"]!!.jsonPrimitive.double, 0.0)
        screen.go("Деньги")
        assertTrue(screen.dump(), screen.has("Бонусы: 300 ₽"))
    }
}
