package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Rows of the settings and profile menus. They are all the settings card row infoCard
// (SectionHeader.kt) under the names their screens use.

/** A menu row with its icon, an optional subtitle, a chevron and a divider under it. */
@Composable
fun MenuRow(
    title: String,
    subtitle: String? = null,
    icon: ImageVector? = null,
    showChevron: Boolean = false,
    showDivider: Boolean = false,
    onClick: () -> Unit,
) = infoCard(title, subtitle = subtitle, icon = icon, highlighted = showChevron, enabled = showDivider, onClick = onClick)

/** A settings row that opens a sub-screen; it takes clicks only when [clickable]. */
@Composable
fun SectionHeader(title: String, subtitle: String, clickable: Boolean, showArrow: Boolean, onClick: () -> Unit) =
    infoCard(title, subtitle = subtitle, highlighted = showArrow, onClick = if (clickable) onClick else null)

/**
 * A row of the chat and document lists, for the decompiled list lambdas that hold the composer by
 * hand: infoCard's parameters, then the composer, its changed word and the default mask.
 */
fun ListSettingsSection(
    title: String,
    modifier: Modifier?,
    subtitle: String?,
    icon: ImageVector?,
    text: String?,
    showChevron: Boolean,
    showDivider: Boolean,
    highlighted: Boolean,
    onClick: (() -> Unit)?,
    trailing: ((Composer, Int) -> Unit)?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = SectionHeader.option(
    title, modifier, subtitle, icon, text, showChevron, showDivider, highlighted, onClick, trailing, composer, changed, defaults,
)

/** A card of the chat and order screens: the content box of SectionHeader.kt. */
@Composable
fun SectionCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) = contentBox(modifier, content)

/** A row of the sound settings list: infoCard with a trailing control; it takes clicks only when [enabled]. */
@Composable
fun AlertButton(
    title: String,
    subtitle: String?,
    enabled: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit,
    trailing: @Composable () -> Unit,
) = infoCard(title, subtitle = subtitle, enabled = showDivider, onClick = if (enabled) onClick else null, trailing = trailing)

/** A settings row with a switch; it is the filters' labeledToggle. */
@Composable
fun SettingSwitch(title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    labeledToggle(title, subtitle, checked, onCheckedChange)


/** The status-bar flag of the profile card (LocalStatusBarPadding of SectionHeader.kt). */
val LocalProfileWidgetSpec: ProvidableCompositionLocal<Boolean> get() = LocalStatusBarPadding
