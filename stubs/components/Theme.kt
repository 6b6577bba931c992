// Invented readable names for material3 composition locals and theme values: LocalTypography.key =
// LocalColorScheme (its values are read as colors), CompositionTheme.localContentColor =
// LocalTypography, Typography.primaryColor(scheme) = the scheme's primary color as its packed Long.
@file:JvmName("Typography")

package components

import androidx.compose.material3.ColorScheme

object LocalTypography {
    @JvmField
    val key = G.S_2.a
}

object CompositionTheme {
    @JvmField
    val localContentColor = G.N2_2.a
}

fun primaryColor(scheme: ColorScheme): Long = scheme.primary.value.toLong()
