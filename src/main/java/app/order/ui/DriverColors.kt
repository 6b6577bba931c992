package app.order.ui

import androidx.compose.ui.graphics.Color
import app.ui.chat.ColorPalette

// Colour names of the order screens. Each one reaches its value in ColorPalette; the objects with
// Long members serve the decompiled screens, which pass a colour as its packed value.

/** Colours of the registration, settings and sound screens. */
object DriverColors {
    val accent: Color get() = ColorPalette.Accent
    val alert: Color get() = ColorPalette.Danger
    val muted: Color get() = ColorPalette.Muted
    val card: Color get() = ColorPalette.Card
    val cardSelected: Color get() = ColorPalette.CardSelected
    val outline: Color get() = ColorPalette.Outline
    val track: Color get() = ColorPalette.Track
}

/** Colours of the settings rows and order lists of this package. */
object AppColors {
    val accent: Color get() = ColorPalette.Accent
    val hint: Color get() = ColorPalette.Muted
    val track: Color get() = ColorPalette.Track
    val divider: Color get() = ColorPalette.Outline

    /** Secondary text as its packed value. */
    @JvmField
    val secondaryText: Long = ColorPalette.Muted.value.toLong()
}

/** Packed colours of the decompiled sheets and cards. */
object Palette {
    @JvmField
    val accent: Long = ColorPalette.accent

    @JvmField
    val hint: Long = ColorPalette.muted

    @JvmField
    val iconTint: Long = ColorPalette.muted
}

/** Packed text colours. */
object TextColors {
    @JvmField
    val secondary: Long = ColorPalette.muted
}

/** Packed icon colours. */
object IconColors {
    @JvmField
    val edit: Long = ColorPalette.accent
}

/** Packed colours of the order card. */
object OrderCardColors {
    @JvmField
    val muted: Long = ColorPalette.muted
}

/** Colours of text buttons: links in the accent, secondary actions muted. */
object ButtonStyles {
    val linkColor: Color get() = ColorPalette.Accent
    val secondaryColor: Color get() = ColorPalette.Muted

    /** Label colour of filled buttons as its packed value. */
    @JvmField
    val textColor: Long = ColorPalette.OnAccent.value.toLong()
}

val SecondaryTextColor: Color get() = ColorPalette.Muted
val SecondaryText: Color get() = ColorPalette.Muted
val AccentColor: Color get() = ColorPalette.Accent
val AccentText: Color get() = ColorPalette.Accent
val BackgroundColor: Color get() = ColorPalette.Background
val SurfaceColor: Color get() = ColorPalette.Card
val ControlBackgroundColor: Color get() = ColorPalette.Card
val CardColor: Color get() = ColorPalette.Card
val CardBackground: Color get() = ColorPalette.Card
val PanelColor: Color get() = ColorPalette.CardSelected
val TitleColor: Color get() = ColorPalette.Text
val OutlineColor: Color get() = ColorPalette.Outline
val PickupColor: Color get() = ColorPalette.Success
val DropoffColor: Color get() = ColorPalette.Danger
val HighlightColor: Color get() = ColorPalette.Warning
val NormalColor: Color get() = ColorPalette.Muted
val ErrorTextColor: Color get() = ColorPalette.Danger
val ButtonTextColor: Color get() = ColorPalette.OnAccent
val WalletButtonColor: Color get() = ColorPalette.Accent
val WalletTextColor: Color get() = ColorPalette.Muted
