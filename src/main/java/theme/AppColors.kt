package theme

import app.ui.chat.ColorPalette

/** Packed colours of the order dialogs: badges and warnings. */
object AppColors {
    @JvmField
    val badge: Long = ColorPalette.Warning.value.toLong()

    @JvmField
    val warning: Long = ColorPalette.Warning.value.toLong()
}
