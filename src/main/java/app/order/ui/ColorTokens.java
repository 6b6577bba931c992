/*
 * Keeps color values fixed at class initialization. The static block fills each field from
 * c0.J_2.d applied to a long literal, except colorBackground, which copies
 * ColorPalette.defaultColor. Five getters return some of these fields.
 */
package app.order.ui;

import app.ui.chat.ColorPalette;

public abstract class ColorTokens {
    public static final int stability;
    public static final long colorSurface;
    public static final long colorPrimary;
    public static final long colorSecondary;
    public static final long colorError;
    public static final long colorBackground;
    public static final long colorOnSurface;
    public static final long colorOutline;
    public static final long colorTertiary;
    public static final long colorDisabled;
    public static final long colorHighlight;

    static {
        stability = 0;
        colorSurface = c0.J_2.d(4279968300L);
        colorPrimary = c0.J_2.d(4280494904L);
        colorSecondary = c0.J_2.d(4280955971L);
        c0.J_2.d(4279573025L);
        colorError = c0.J_2.d(4281285193L);
        colorBackground = ColorPalette.defaultColor;
        colorOnSurface = c0.J_2.d(4288325298L);
        colorOutline = c0.J_2.d(4290365400L);
        colorTertiary = c0.J_2.d(4293742929L);
        colorDisabled = c0.J_2.d(4281125285L);
        colorHighlight = c0.J_2.d(4292897596L);
    }

    /**
     * The getters don't map to same-named fields: surface returns colorBackground, primary returns
     * colorSecondary, secondary returns colorError, error returns colorOnSurface and background
     * returns colorPrimary. Check this mapping before editing a field.
     */
    public static long getSurfaceColor() {
        return colorBackground;
    }

    public static long getPrimaryColor() {
        return colorSecondary;
    }

    public static long getSecondaryColor() {
        return colorError;
    }

    public static long getErrorColor() {
        return colorOnSurface;
    }

    public static long getBackgroundColor() {
        return colorPrimary;
    }
}
