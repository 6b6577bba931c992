package graphics

import app.ui.chat.ColorPalette

/** Packed colour of the main text. */
object Colors {
    @JvmField
    val text: Long = ColorPalette.Text.value.toLong()
}
