/*
 * Lays out two text buttons at the end of a full-width row, cancel first and confirm last, and
 * passes their clicks to the two lambdas without keeping any state of its own.
 */
package driver

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.order.ui.SecondaryTextColor
import app.ui.chat.ColorPalette

/** The pair of dialog buttons that joins two actions: [onConfirm] and [onDismiss]. */
object MathUtils {
    @JvmStatic
    @Composable
    fun combine(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.End) {
            // «Отмена» calls onDismiss in the secondary text colour, and «Готово» calls onConfirm
            // in the accent colour.
            TextButton(onClick = onDismiss) { Text("Отмена", color = SecondaryTextColor) }
            TextButton(onClick = onConfirm) { Text("Готово", color = ColorPalette.Accent) }
        }
    }
}
