package app.order.theme

import androidx.compose.ui.graphics.Color
import app.ui.chat.ColorPalette

/** Colour of the last, completed step of the progress line. */
val ProgressCompleteColor: Color get() = ColorPalette.Success
