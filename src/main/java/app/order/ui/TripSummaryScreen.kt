/*
 * Draws a Compose column that summarises the day's trips and money, followed by the counts of
 * balance operations. Amounts arrive as Doubles and are cut to whole units with toLong before
 * OrderUtils formats them. The discount and the current balance both come from the view model's
 * profile.
 */
package app.order.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.update.OrderUtils

@Composable
internal fun TripSummaryScreen(
    tripCount: Int, earnings: Double, inHand: Double, commission: Double,
    viewModel: DriverViewModel, tax: Long,
    topUps: List<*>, withdrawals: List<*>, commissionDebits: List<*>,
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Сегодня", color = secondaryColor)
        Text("Поездок: $tripCount", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
        // toLong truncates toward zero, so earnings of 1499.99 are formatted as 1499.
        Text("Заработок: ${OrderUtils.formatRubles(earnings.toLong())} · на руки ~${OrderUtils.formatRubles(inHand.toLong())}", style = MaterialTheme.typography.titleMedium)
        // The tax note is appended only when tax is above zero, so a zero or negative tax ends the
        // line after the discount.
        Text("Комиссия ~${OrderUtils.formatRubles(commission.toLong())} · ${OrderUtils.formatDiscountPercent(viewModel.profile)}" +
            (if (tax > 0) " · налог с наличных ${OrderUtils.formatRubles(tax)} удержан" else ""), color = secondaryColor, style = MaterialTheme.typography.titleMedium)
        HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))
        Text("Все операции", color = secondaryColor)
        // Only the list sizes are shown, so the element type does not matter here.
        Text("Пополнения: ${topUps.size}", style = MaterialTheme.typography.titleMedium)
        Text("Выводы: ${withdrawals.size}", style = MaterialTheme.typography.titleMedium)
        Text("Списания комиссии: ${commissionDebits.size}", style = MaterialTheme.typography.titleMedium)
        Text("Текущий баланс ${OrderUtils.formatCash(viewModel.profile)}", modifier = Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleLarge)
    }
}
