package app.order.ui

import androidx.compose.runtime.staticCompositionLocalOf

/** Whether the profile, city, money and filter screens pad themselves for the keyboard. */
val LocalApplyImePadding = staticCompositionLocalOf { true }

/** True on non-compact layouts (DriverHomeScaffold): the notice overlay then adds the status-bar inset. */
val LocalProfileWidgetSpec = staticCompositionLocalOf { false }
