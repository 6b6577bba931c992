package app.order.ui

import androidx.compose.runtime.staticCompositionLocalOf

/** Whether the profile, city, money and filter screens pad themselves for the keyboard. */
val LocalApplyImePadding = staticCompositionLocalOf { true }
