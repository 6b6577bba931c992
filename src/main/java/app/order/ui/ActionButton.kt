/*
 * Builds the RowScope content lambda for a button: primary gives the single-line confirm label,
 * otherwise a plain accent-colored label, and active switches either one to its in-progress
 * wording.
 */
package app.order.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.chat.ColorPalette

// Содержимое кнопки: основной (Button) или текстовой (TextButton).
internal fun ActionButton(
    primary: Boolean,
    active: Boolean
): @Composable RowScope.() -> Unit = {
    if (primary) {
        // Turning softWrap off with maxLines 1 keeps the label on one row.
        Text(
            text = if (active) "Отправляем…" else "Принять",
            color = ColorPalette.buttonTextColor,
            fontWeight = H0.k_2.k,
            softWrap = false,
            maxLines = 1
        )
    } else {
        Text(
            text = if (active) "Изменить" else "Вручную",
            color = ColorPalette.Accent
        )
    }
}
