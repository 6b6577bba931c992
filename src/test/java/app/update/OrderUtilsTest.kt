/*
 * Unit tests of OrderUtils and the order helpers beside it: money parsing and formatting, cash
 * change, the client's remainder, addresses, time zone, dialing, category muting, merging and
 * filter choice. Amounts arrive as JSON primitives that may be numbers or strings, and money
 * builds either kind so both paths are tested. Formatted text may use no-break or narrow no-break
 * spaces as group separators, and plain turns these into ordinary spaces before comparing.
 */
package app.update

import android.app.Application
import android.content.Intent
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.allelin.core.Order
import ru.allelin.core.Profile

/** The money, address, time and filter rules the order screens, the feed and the wallet rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderUtilsTest {
    private fun money(v: Any) = if (v is String) JsonPrimitive(v) else JsonPrimitive(v as Number)
    private fun plain(s: String) = s.replace('\u00a0', ' ').replace('\u202f', ' ')

    @Test
    fun amountsParseFromNumbersAndDecimalStringsElseZero() {
        assertEquals(150.5, OrderUtils.parseAmount(money("150.5")), 0.0)
        // A string that is not a number parses to 0.0 rather than failing.
        assertEquals(0.0, OrderUtils.parseAmount(money("abc")), 0.0)
        // A final price of zero falls back to the estimate.
        val order = Order(finalPrice = money(0), estimatedPrice = money("420"))
        assertEquals(420.0, OrderUtils.resolveAmount(order), 0.0)
    }

    @Test
    fun pricesAreGroupedAndRoundedHalfUpInRubles() {
        assertEquals("12 345 ₽", plain(OrderUtils.formatMoney(money(12345))))
        // 99.5 rounds half up to 100, and the ruble display shows no kopecks.
        assertEquals("100 ₽", plain(OrderUtils.formatMoney(money(99.5))))
        // The balance keeps two decimals after a comma, so 1234.5 becomes 1 234,50.
        assertEquals("1 234,50 ₽", plain(OrderUtils.formatBalance(Profile(balance = money("1234.5")))))
        // The final price wins over the estimate.
        assertEquals("700 ₽", plain(OrderUtils.formatPrice(Order(finalPrice = money(700), estimatedPrice = money(650)))))
        // A final price of zero shows the estimate, as resolveAmount counts it.
        assertEquals("420 ₽", plain(OrderUtils.formatPrice(Order(finalPrice = money(0), estimatedPrice = money(420)))))
    }

    @Test
    fun cashChangeIsCommissionShareLessBalanceAndOnlyForCash() {
        val profile = Profile(commissionPct = money(10), balance = money(20))
        // 10 % of 500 is 50, and less the balance of 20 that gives 30. A CARD order owes no cash
        // change and gives 0.
        assertEquals(30L, OrderUtils.cashChange(Order(estimatedPrice = money(500)), profile))
        assertEquals(0L, OrderUtils.cashChange(Order(estimatedPrice = money(500), paymentMethod = "CARD"), profile))
    }

    @Test
    fun clientPaysTotalLessBonusesNeverBelowZero() {
        // clientTotal 350.9 is used over finalPrice 900. Less the 100 bonus that leaves 250.9,
        // shown as 250, so the fraction is dropped.
        assertEquals(250L, OrderUtils.remainingAmount(Order(clientTotal = money(350.9), finalPrice = money(900), bonusApplied = money(100))))
        // 80 less a 100 bonus would be −20, which is held at 0.
        assertEquals(0L, OrderUtils.remainingAmount(Order(estimatedPrice = money(80), bonusApplied = money(100))))
    }

    @Test
    fun addressDropsCountryButNeverBecomesEmpty() {
        assertEquals("Симферополь, ул. Ленина", OrderUtils.cleanAddress("Россия, Симферополь, ул. Ленина"))
        // When the country is the whole address, it is kept rather than leaving an empty string.
        assertEquals("Россия", OrderUtils.cleanAddress("Россия"))
    }

    @Test
    fun timesAreShownInSimferopolZone() {
        // 10:05 UTC shows as 13:05, three hours ahead. An unparseable string gives an empty
        // string.
        assertEquals("13:05", OrderUtils.formatTime("2026-01-01T10:05:00Z"))
        assertEquals("", OrderUtils.formatTime("yesterday"))
    }

    @Test
    fun dialOpensOnlyNumbersOfFiveOrMoreCharacters() {
        val app = RuntimeEnvironment.getApplication() as Application
        // "+7 (12)" reduces to four characters, so nothing is started.
        OrderUtils.dialPhone(app, "+7 (12)")
        assertNull(shadowOf(app).nextStartedActivity)
        OrderUtils.dialPhone(app, "+7 (900) 000-00-01")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        // Spaces, brackets and dashes are stripped from the dialed number, and the plus sign is
        // kept.
        assertEquals("tel:+79000000001", intent.dataString)
    }

    @Test
    fun orderIsMutedOnlyWhenAllItsCategoriesAre() {
        val economy = Order(service = "TAXI", vehicleClass = "ECONOMY", distanceToPickupMeters = 20000.0)
        // Muting only economy does not mute an order that also counts as taxi. Muting both
        // categories does.
        assertFalse(isOrderCategoryMuted(economy, setOf("economy")))
        assertTrue(isOrderCategoryMuted(economy, setOf("economy", "taxi")))
        // "nearest" counts an unknown distance as near.
        assertTrue(OrderUtils.matchesService("nearest", Order(service = "TAXI")))
        // "all" counts only for an order with no specific category.
        assertTrue(isOrderCategoryMuted(Order(service = "OTHER"), setOf("all")))
        // An economy taxi order has specific categories, so muting "all" leaves it audible.
        assertFalse(isOrderCategoryMuted(economy, setOf("all")))
    }

    @Test
    fun ordersMergeByIdFirstListWinsAndBlankIdsDrop() {
        val merged = mergeOrders(
            arrayListOf(Order(orderId = "1", status = "ASSIGNED")),
            listOf(Order(orderId = "1", status = "SEARCHING"), Order(orderId = "")),
            listOf(Order(orderId = "2")),
        )
        // Order 1 keeps ASSIGNED from the first list over SEARCHING, and the blank id is dropped.
        // Order 2 comes from the third list with its empty status, in first-seen order.
        assertEquals(listOf("1" to "ASSIGNED", "2" to ""), merged.map { it.orderId to it.status })
    }

    @Test
    fun activeFilterFallsBackToCityWhenMissingOrUnreadable() {
        // Text that does not parse as JSON gives the city filter.
        assertEquals("city", OrderUtils.selectFilter(Profile(autoFilter = "{not json")).id)
        val doc = """{"activeId":"gone","filters":[{"id":"city","label":"Город"},{"id":"x","label":"X"}]}"""
        // An activeId missing from the list falls back to city.
        assertEquals("city", OrderUtils.selectFilter(Profile(autoFilter = doc)).id)
        // The result is city even when the filter list has no city entry.
        assertEquals("city", OrderUtils.selectFilter(Profile(autoFilter = """{"activeId":"gone","filters":[{"id":"x","label":"X"}]}""")).id)
        val chosen = """{"activeId":"x","filters":[{"id":"city","label":"Город"},{"id":"x","label":"X"}]}"""
        // An activeId that is in the list is chosen over city.
        assertEquals("x", OrderUtils.selectFilter(Profile(autoFilter = chosen)).id)
    }
}
