package app.ui

import app.ui.chat.ColorPalette

/** Packed colours of the order card: the accent and the two route ends. */
object AppColors {
    @JvmField
    val primary: Long = ColorPalette.accent

    @JvmField
    val routeStart: Long = ColorPalette.Success.value.toLong()

    @JvmField
    val routeEnd: Long = ColorPalette.Danger.value.toLong()
}
