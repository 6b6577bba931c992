/*
 * Passes everything to DriverHomeContent unchanged, but first provides LocalProfileWidgetSpec as
 * the inverse of compact, so nested composables can read it without an extra parameter.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.order.ui.DriverViewModel

@Composable
fun DriverHomeScaffold(
    padding: PaddingValues,
    compact: Boolean,
    viewModel: DriverViewModel,
    state: DriverUiState,
    context: Context
) {
    // For example, compact true provides false, so the notice overlay in DriverHomeContent skips
    // status bar padding.
    val profileWidgetSpec = !compact
    CompositionLocalProvider(
        LocalProfileWidgetSpec provides profileWidgetSpec
    ) {
        DriverHomeContent(
            padding = padding,
            viewModel = viewModel,
            compact = compact,
            state = state,
            context = context
        )
    }
}
