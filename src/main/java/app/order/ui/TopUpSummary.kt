/*
 * Shows how a top-up amount splits into the credited net sum, tax and acquiring fee. The money
 * figures come from TopupSplit, and only the percentages come from the profile. isCardTopUp
 * switches the headline and the footer between the computed amounts and placeholder text, while
 * the fee row is drawn either way.
 */
package app.order.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.update.TopupSplit
import ru.allelin.core.Profile

/** Блок итогов после ввода суммы пополнения */
@Composable
fun TopUpSummary(
    isCardTopUp: Boolean,
    topupAmounts: TopupSplit,
    driverProfile: Profile?
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            "К зачислению",
            color = SecondaryTextColor,
            style = MaterialTheme.typography.labelLarge
        )
        // Without a card top-up the headline shows a dash in the secondary color instead of the
        // net sum.
        Text(
            text = if (isCardTopUp) "${topupAmounts.net} ₽" else "—",
            modifier = Modifier.padding(top = 2.dp),
            color = if (isCardTopUp) AccentColor else SecondaryTextColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // A null profile or a zero tax rate hides the tax entry, leaving the acquiring text
            // alone at the start of the row.
            if ((driverProfile?.taxPercent ?: 0.0) > 0) {
                val taxPct = driverProfile?.taxPercent ?: 0.0
                // Whole rates drop the fraction, so 6.0 prints as 6 and 6.5 stays 6.5.
                val taxPctLabel = if (taxPct % 1.0 == 0.0) "${taxPct.toInt()}" else "$taxPct"
                Text(
                    "Налог $taxPctLabel % — ${topupAmounts.tax} ₽",
                    color = SecondaryTextColor,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Unlike tax, acquiring is always printed, and with no profile its rate reads 0.
            val acqPct = driverProfile?.acquiringPercent ?: 0.0
            val acqPctLabel = if (acqPct % 1.0 == 0.0) "${acqPct.toInt()}" else "$acqPct"
            Text(
                "Эквайринг $acqPctLabel % — ${topupAmounts.acquiring} ₽",
                color = SecondaryTextColor,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // For a card top-up the footer repeats the gross and net sums, and otherwise it states the
        // allowed amount range.
        Text(
            text = if (isCardTopUp)
                "Спишется с карты ${topupAmounts.gross} ₽, на баланс придёт ${topupAmounts.net} ₽."
            else
                "Сумма пополнения — от 200 до 10 000 ₽.",
            modifier = Modifier.padding(top = 6.dp),
            color = SecondaryTextColor,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
