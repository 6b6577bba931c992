package app.order.ui.theme

import androidx.compose.ui.graphics.Color
import app.ui.chat.ColorPalette

/** Status colours of the services screen. */
object AppColors {
    val Error: Color get() = ColorPalette.Danger
    val Success: Color get() = ColorPalette.Success
    val Warning: Color get() = ColorPalette.Warning
}
