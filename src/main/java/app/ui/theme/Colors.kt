/*
 * Theme-level names that read the accent and success colors from ColorPalette.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color
import app.ui.chat.ColorPalette

val AccentColor: Color get() = ColorPalette.Accent
val SuccessGreen: Color get() = ColorPalette.Success
