/*
 * Draws the wallet card for a profile in one of two layouts chosen by variant. Variant 0 shows a
 * labelled balance beside an accent bar, with an optional bonus line and a trailing icon. Any
 * other value shows a service chooser with the company name, the display name or id, and the
 * balance. Amounts come from the OrderUtils helpers formatCash, creditAmount and formatRubles.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.allelin.core.Profile
import app.ui.chat.ColorTokens
import app.update.OrderUtils.creditAmount
import app.update.OrderUtils.formatCash
import app.update.OrderUtils.formatRubles

/**
 * prof may be null; text fields fall back to fixed strings, and null is passed on to the format
 * helpers.
 */
@Composable
fun WalletContent(variant: Int, prof: Profile?) {
    // Only 0 picks the compact card; 1, 2 or -1 all take the chooser layout.
    if (variant == 0) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 18.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Accent bar on the left of the wallet card
                Box(
                    Modifier.width(3.dp).height(48.dp).background(
                        ColorTokens.colorBackground,
                        RoundedCornerShape(2.dp),
                    ),
                )
                Column(Modifier.padding(start = 12.dp)) {
                    Text("Кошелек", style = MaterialTheme.typography.labelLarge, color = ColorTokens.colorOnSurface)
                    Text(formatCash(prof), style = MaterialTheme.typography.headlineLarge, color = TitleColor, fontWeight = H0.k_2.k, modifier = Modifier.padding(top = 2.dp))
                    // The bonus line appears only for a positive credit amount; zero or a negative
                    // amount hides it.
                    if (creditAmount(prof) > 0) {
                        Text(
                            "Бонусы: ${formatRubles(creditAmount(prof))}",
                            style = MaterialTheme.typography.bodyMedium,
                            color = ColorTokens.colorBackground,
                            modifier = Modifier.padding(top = 2.dp),
                        )
                    }
                }
            }
            Icon(l0.c_2.j0(), contentDescription = null, tint = ColorTokens.colorOnSurface)
        }
    } else {
        Column(Modifier.padding(16.dp)) {
            Text("Выберите сервис", style = MaterialTheme.typography.labelLarge, color = secondaryColor)
            Row(
                Modifier.fillMaxWidth().padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    // The company name is shown as stored, or Sample Cab when absent.
                    Text(prof?.company?.name ?: "Sample Cab", style = MaterialTheme.typography.titleLarge)
                    // A blank display name falls back to the id, and a missing id to an empty
                    // string; for example, display name "  " with id "42" shows 42.
                    Text(
                        prof?.displayName?.takeIf { it.isNotBlank() } ?: (prof?.id ?: ""),
                        color = secondaryColor,
                    )
                }
                // Same balance text as the compact card, drawn at title size.
                Text(formatCash(prof), style = MaterialTheme.typography.titleLarge, fontWeight = H0.k_2.j)
            }
        }
    }
}
