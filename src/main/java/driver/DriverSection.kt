/*
 * Reads the profile from the view model on each composition and draws a full-width clickable
 * column with the driver's name and, when present, the call sign.
 */
package driver

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.order.ui.DriverViewModel
import app.order.ui.SecondaryTextColor

/** The driver's section of a menu: name and call sign; a tap runs [onClick]. */
object DriverSection {
    @JvmStatic
    @Composable
    fun show(viewModel: DriverViewModel, onClick: () -> Unit) {
        val profile = viewModel.getProfile()
        Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
            // A missing profile and a blank name both fall back to «Водитель»: ifBlank turns a
            // blank name into null, so the elvis catches it.
            Text(profile?.fullName?.ifBlank { null } ?: "Водитель", style = MaterialTheme.typography.titleMedium)
            // The call-sign line appears only for a non-blank call sign.
            profile?.callSign?.takeIf { it.isNotBlank() }?.let {
                Text("Позывной $it", color = SecondaryTextColor, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
