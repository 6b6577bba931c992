/*
 * Draws one of two permission prompts, chosen by kind. Kind 0 shows an info card that starts the
 * overlay permission request. Any other kind shows a Do Not Disturb warning row with a settings
 * shortcut and a dismiss button. The MutableState is shared with the caller: it goes to
 * requestOverlayPermission in the first case and is set false by the dismiss button in the second.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PermissionNoticeContent(
    kind: Int,
    context: Context,
    state: MutableState<Boolean>
) {
    // Only 0 selects the overlay card; every other value, including negatives, falls through to
    // the Do Not Disturb row.
    if (kind == 0) {
        infoCard(
            title = "Разрешить поверх других приложений",
            text = "Без разрешения виджет не может висеть на экране",
            onClick = { requestOverlayPermission(context, state) }
        )
    } else {
        Row(
            modifier = Modifier.padding(start = 16.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Включён режим «Не беспокоить»: заказы придут без звука. Разрешите прерывать.",
                modifier = Modifier.weight(1f),
                color = Color.Gray,
                style = MaterialTheme.typography.bodyMedium
            )
            TextButton(onClick = { openDndSettings(context) }) {
                Text("Настройки")
            }
            // Dismissing only writes false into the shared state. This composable never reads that
            // state, so hiding the row is left to whoever observes it.
            TextButton(onClick = { state.value = false }) {
                Text("✕")
            }
        }
    }
}
