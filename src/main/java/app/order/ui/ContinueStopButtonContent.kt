/*
 * Renders one ellipsized label line inside a button row, chosen from the view model's tariffFilter
 * flag and then canContinue.
 */
package app.order.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun RowScope.ContinueStopButtonContent(
    viewModel: DriverViewModel,
    canContinue: Boolean,
) {
    Text(
        when {
            // tariffFilter is checked first, so while it is true it overrides canContinue.
            viewModel.tariffFilter.value -> "…"
            canContinue -> "Продолжить"
            else -> "Остановка"
        },
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
