/*
 * Renders TopUpSummary in a real Compose activity and reads its text for one fixed split: 1000
 * charged, 60 tax, 25 acquiring and 915 to the balance, where 1000 − 60 − 25 = 915.
 */
package app.order.ui

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.update.TopupSplit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.allelin.core.Profile
import ru.allelin.start.AppScreen

/** The top-up summary: what the card is charged and what reaches the balance, with the tax and acquiring shares. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopUpSummaryTest {
    private fun show(card: Boolean, profile: Profile?): AppScreen {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The amounts are passed in already split, so these tests check only how the summary words
        // them and which lines it shows.
        activity.setContent { TopUpSummary(card, TopupSplit(1000, 60, 25, 915), profile) }
        // settle runs before the screen is returned, so each test queries the text only after this
        // call.
        return AppScreen(activity).also { it.settle() }
    }

    @Test
    fun cardTopUpShowsChargeNetTaxAndAcquiring() {
        // The percents come from the profile, not from the split. 2.5 is printed with its decimal
        // and 6.0 without one.
        val screen = show(true, Profile(taxPercent = 6.0, acquiringPercent = 2.5))
        assertTrue(screen.has("Спишется с карты 1000 ₽, на баланс придёт 915 ₽."))
        assertTrue(screen.has("Налог 6 % — 60 ₽"))
        assertTrue(screen.has("Эквайринг 2.5 % — 25 ₽"))
    }

    @Test
    fun withoutAnAmountTheRangeShowsAndNoTaxLineWithoutARate() {
        // With card false, the allowed range is shown instead of the charge line. With no profile,
        // the tax line is absent, but acquiring still shows at 0 % with the split's 25.
        val screen = show(false, null)
        assertTrue(screen.has("Сумма пополнения — от 200 до 10 000 ₽."))
        assertFalse(screen.has("Налог"))
        assertTrue(screen.has("Эквайринг 0 % — 25 ₽"))
    }
}
