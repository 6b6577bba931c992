// Invented readable name for a material3 theme value: Typography.primaryColor(scheme) = the scheme's
// primary color as its packed Long.
@file:JvmName("Typography")

package components

import androidx.compose.material3.ColorScheme

fun primaryColor(scheme: ColorScheme): Long = scheme.primary.value.toLong()
