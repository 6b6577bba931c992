package app.ui.chat

import androidx.compose.ui.graphics.Color

/**
 * The app's dark-theme palette. Every colour of the screens is defined here once; the other colour
 * names of the app (DriverColors, AppColors, SecondaryTextColor, ...) reach these values. The
 * values are those of app.order.ui.ColorTokens: teal accent, grey-blue secondary text, red for
 * errors, orange for warnings and the dark card surfaces.
 */
object ColorPalette {
    /** Teal accent of buttons, links, selected items and progress. */
    val Accent: Color = Color(0xFF2CC9A5)

    /** Green of finished steps and valid documents. */
    val Success: Color = Color(0xFF4CAF50)

    /** Red of errors and refusals. */
    val Danger: Color = Color(0xFFED5151)

    /** Orange of warnings and badges. */
    val Warning: Color = Color(0xFFE06B3C)

    /** Grey-blue of secondary text and hints. */
    val Muted: Color = Color(0xFF9AA6B2)

    /** Main text on the dark background. */
    val Text: Color = Color(0xFFB9C7D8)

    /** Screen background. */
    val Background: Color = Color(0xFF151A21)

    /** Cards and panels. */
    val Card: Color = Color(0xFF1B222C)

    /** A selected card. */
    val CardSelected: Color = Color(0xFF232B38)

    /** Tracks of progress bars and switches. */
    val Track: Color = Color(0xFF2A3443)

    /** Outlines and dividers. */
    val Outline: Color = Color(0xFF2F3A49)

    /** Label colour on filled buttons. */
    val OnAccent: Color = Color.White

    @get:JvmName("getSuccessColor")
    val success: Color get() = Success
    val error: Color get() = Danger
    @get:JvmName("getDangerColor")
    val danger: Color get() = Danger
    val hint: Color get() = Muted
    val secondary: Color get() = Muted
    val secondaryText: Color get() = Muted
    val buttonTextColor: Color get() = OnAccent

    /** The accent as its packed value, for the decompiled callers that pass colours as Long. */
    @JvmField
    val accent: Long = Accent.value.toLong()

    /** The muted colour as its packed value. */
    @JvmField
    val muted: Long = Muted.value.toLong()

    /** The default (accent) colour as its packed value; ColorTokens copies it. */
    @JvmField
    val defaultColor: Long = Accent.value.toLong()
}

/**
 * The palette under the token names the Kotlin screens use (chat, wallet, contract, profile card).
 * app.order.ui.ColorTokens holds the same tokens as packed values for the decompiled code; these
 * are the Color values, taken from [ColorPalette].
 */
object ColorTokens {
    val Accent: Color get() = ColorPalette.Accent
    val SecondaryText: Color get() = ColorPalette.Muted
    val CardBackground: Color get() = ColorPalette.Card
    val Selected: Color get() = ColorPalette.Accent
    val Secondary: Color get() = ColorPalette.Muted
    val Inactive: Color get() = ColorPalette.Outline

    /** The accent; the decompiled ColorTokens.colorBackground is the same colour. */
    val colorBackground: Color get() = ColorPalette.Accent
    val colorPrimary: Color get() = ColorPalette.Accent
    val colorSurface: Color get() = ColorPalette.Card
    val colorSecondary: Color get() = ColorPalette.CardSelected
    val colorOutline: Color get() = ColorPalette.Text
    val colorOnSurface: Color get() = ColorPalette.Muted
    val colorTextSecondary: Color get() = ColorPalette.Muted
    val colorIcon: Color get() = ColorPalette.Muted
    val colorHighlight: Color get() = ColorPalette.Warning
    val colorWarning: Color get() = ColorPalette.Warning
    val colorBorder: Color get() = ColorPalette.Outline
    val colorDivider: Color get() = ColorPalette.Outline
}
