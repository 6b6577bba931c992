/*
 * Draws a service option as a FilterChip that is never shown selected, and passes the caller's
 * enabled flag and onClick straight through.
 */
package app.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.chat.ColorPalette

/** A chip of a vehicle's service option: its [title] with the [subtitle] under it. */
@Composable
fun OptionChip(title: String, subtitle: String?, enabled: Boolean, onClick: () -> Unit) {
    FilterChip(
        selected = false,
        onClick = onClick,
        enabled = enabled,
        label = {
            Column {
                Text(title)
                // A null or empty subtitle adds no second line, so the chip shows just the title.
                if (!subtitle.isNullOrEmpty()) {
                    Text(subtitle, color = ColorPalette.secondaryText, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    )
}
