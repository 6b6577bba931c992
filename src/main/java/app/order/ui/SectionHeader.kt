/*
 * Reusable Compose widgets for a header bar and settings-style lists, all coloured from
 * ColorTokens. profileCard is the main composite: it reads the profile, unread count and actions
 * from a DriverViewModel and puts countBadge and toggleChip into one header row. labeledItem also
 * uses countBadge, and the second infoCard overload maps its simpler parameters onto the full
 * infoCard. LocalStatusBarPadding defaults to false, so a caller must provide true above
 * profileCard for the status-bar inset to apply.
 */
@file:JvmName("ProfileWidgets")

package app.order.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.profileBalance
import app.profile.profileSummary
import ru.allelin.core.Profile
import app.ui.chat.ColorTokens

// Whether the header pads itself below the status bar.
val LocalStatusBarPadding = compositionLocalOf { false }

/**
 * Pill-shaped chip that always shows the fixed label "Auto". When checked is true it uses a
 * primary-tinted fill, primary text and a primary border. Otherwise it uses the surface fill,
 * outline text and border colour. The semantics selected flag reports the same state to
 * accessibility, and the 48dp minimum height keeps it a full touch target.
 */
@Composable
fun toggleChip(
    checked: Boolean,
    onClick: () -> Unit,
) {
    val bg = if (checked) ColorTokens.colorPrimary.copy(alpha = 0.16f) else ColorTokens.colorSurface
    val fg = if (checked) ColorTokens.colorPrimary else ColorTokens.colorOutline
    Surface(
        onClick = onClick,
        modifier = Modifier
            .padding(start = 4.dp)
            .defaultMinSize(minHeight = 48.dp)
            .semantics { selected = checked },
        shape = RoundedCornerShape(50),
        color = bg, contentColor = fg,
        border = BorderStroke(1.dp, if (checked) ColorTokens.colorPrimary else ColorTokens.colorBorder),
    ) {
        Box(modifier = Modifier.padding(horizontal = 12.dp), contentAlignment = Alignment.Center) {
            Text(text = "Auto", style = MaterialTheme.typography.labelLarge)
        }
    }
}

@Composable
fun countBadge(count: Int, modifier: Modifier) {
    // A zero or negative count draws nothing at all, so callers may pass any count without their
    // own check.
    if (count <= 0) return
    // Text size is compensated for the system font scale.
    val fontScale = LocalDensity.current.fontScale.coerceAtLeast(1f)
    // Counts above 99 are capped in the label: 7 shows "7", 150 shows "99+".
    val label = if (count > 99) "99+" else count.toString()
    // The height is fixed at 20dp and the width is at least 20dp, so a one-digit label gives a
    // circle. Wider labels such as "99+" stretch it sideways, and CircleShape then rounds it into
    // a pill with 5dp side padding.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 20.dp, minHeight = 20.dp)
            .height(20.dp)
            .clip(CircleShape)
            .background(ColorTokens.colorHighlight)
            .padding(horizontal = 5.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Dividing by the coerced scale cancels the system scaling. At fontScale 1.3, 11/1.3 ≈
        // 8.46sp renders as about 11 on screen. A scale of 0.85 is coerced to 1, so the text stays
        // 11sp and can shrink with the system.
        Text(
            text = label,
            color = Color.White,
            fontSize = (11f / fontScale).sp,
            fontWeight = FontWeight.Bold,
            lineHeight = (13f / fontScale).sp,
            maxLines = 1,
        )
    }
}

@Composable
fun contentBox(
    modifier: Modifier = Modifier, content: @Composable () -> Unit
) {
    // The caller's modifier comes first and fillMaxWidth is appended, so the surface always spans
    // the available width.
    Surface(modifier = modifier.fillMaxWidth(), color = ColorTokens.colorSurface) {
        content()
    }
}

/**
 * Header row whose optional parts are switched by the parameters as named. onLongClick adds a
 * back-arrow button at the start. onClick makes the title column clickable. loading shows the
 * profile summary line. enabled shows the notification bell with its badge, and checked shows the
 * Auto chip. checked, enabled and loading default to true, so every part except the two click
 * handlers appears unless turned off. The JVM-visible name is Card.
 */
@Composable
@JvmName("Card")
fun profileCard(
    title: String,
    vm: DriverViewModel,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    checked: Boolean = true,
    enabled: Boolean = true,
    loading: Boolean = true,
    content: (@Composable RowScope.() -> Unit)? = null,
) {
    // The background is set before statusBarsPadding, so the colour extends behind the status bar
    // while the 60dp minimum and the padding apply below it. The start padding drops to 4dp when
    // the 48dp back button is present, because the button brings its own spacing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorTokens.colorSecondary)
            .then(if (LocalStatusBarPadding.current) Modifier.statusBarsPadding() else Modifier)
            .heightIn(min = 60.dp)
            .padding(
                start = if (onLongClick != null) 4.dp else 16.dp,
                top = 6.dp,
                end = 10.dp,
                bottom = 6.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onLongClick != null) {
            IconButton(onClick = onLongClick, modifier = Modifier.size(48.dp)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
            }
        }
        // weight(1f) lets the title column take the leftover width, which keeps content, bell and
        // chip pushed to the end. The column gets a click ripple only when onClick is non-null.
        Column(
            modifier = Modifier
                .weight(1f)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
        ) {
            Text(
                text = title,
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge.copy(fontSize = 17.sp),
            )
            if (loading) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // While the view model has no profile, a single placeholder character stands
                    // in for the summary.
                    val profile: Profile? = vm.profile
                    // weight with fill = false lets a long summary shrink and ellipsize so the
                    // balance pill stays visible. A short summary keeps its natural width, and the
                    // pill sits right after it.
                    Text(
                        text = if (profile == null) "\u2026" else profileSummary(profile),
                        modifier = Modifier.weight(1f, fill = false),
                        color = ColorTokens.colorOutline,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // profileBalance receives the possibly null profile. The pill appears only for
                    // a positive Long balance, so zero hides it.
                    val balance = profileBalance(vm.profile)
                    if (balance > 0L) {
                        Spacer(Modifier.width(6.dp))
                        Surface(
                            shape = RoundedCornerShape(50),
                            color = ColorTokens.colorPrimary.copy(alpha = 0.18f),
                        ) {
                            Text(
                                text = balance.toString(),
                                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                                color = ColorTokens.colorPrimary,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                }
            }
        }
        // The slot runs in this RowScope, between the title column and the bell, so callers can
        // use weight or align inside it.
        content?.invoke(this)
        if (enabled) {
            Box {
                IconButton(onClick = { vm.openNotifications() }, modifier = Modifier.size(48.dp)) {
                    Icon(Icons.Filled.Notifications, contentDescription = null, tint = Color.White)
                }
                // The badge is aligned to the bell's top-end corner, inset 4dp. countBadge would
                // hide a zero count anyway.
                if (vm.unreadCount > 0) {
                    countBadge(
                        vm.unreadCount,
                        Modifier.align(Alignment.TopEnd).padding(top = 4.dp, end = 4.dp),
                    )
                }
            }
        }
        // The chip shows checked only when a profile exists and its autoEnabled is true. Tapping
        // always calls vm.toggleDriverFlag, even while the profile is null.
        if (checked) {
            val profile = vm.profile
            toggleChip(checked = profile != null && profile.autoEnabled, onClick = vm::toggleDriverFlag)
        }
    }
}

/**
 * Draws only the selected string on a secondary-coloured surface.
 */
@Composable
fun selectorRow(
    selected: String,
    onSelect: (String) -> Unit,
    index: Int,
    count: Int,
    total: Int,
) {
    Surface(color = ColorTokens.colorSecondary) {
        Text(text = selected)
    }
}

/**
 * As a RowScope extension, each item takes weight(1f), so sibling items share the row equally. An
 * item counts as selected when hint equals its label, and a tap passes the label, not the value,
 * to onClick.
 */
@Composable
fun RowScope.labeledItem(
    label: String,
    value: String,
    icon: ImageVector,
    hint: String,
    onClick: (String) -> Unit,
    badgeCount: Int,
) {
    val selected = hint == label
    Column(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .heightIn(min = 62.dp)
            .clickable { onClick(label) }
            .semantics { this.selected = selected },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(25.dp),
                tint = if (selected) ColorTokens.colorPrimary else ColorTokens.colorOutline,
            )
            if (badgeCount > 0) {
                // offset moves the badge 12dp right and 6dp up past the icon's top-end corner
                // without changing layout size, so it overlaps outside the 25dp icon.
                countBadge(badgeCount, Modifier.align(Alignment.TopEnd).offset(x = 12.dp, y = (-6).dp))
            }
        }
        // Label grows with the font scale only up to 1.4x.
        val fontScale = LocalDensity.current.fontScale.coerceAtLeast(1f)
        // The effective size is 12sp times min(scale, 1.4). At scale 1.2, 1.2/1.2*12 = 12sp
        // renders as 14.4. At scale 2.0, 1.4/2*12 = 8.4sp renders as 16.8 = 12×1.4.
        Text(
            text = value,
            modifier = Modifier.padding(start = 2.dp, top = 2.dp, end = 2.dp),
            color = if (selected) ColorTokens.colorPrimary else ColorTokens.colorOutline,
            fontSize = (fontScale.coerceAtMost(1.4f) / fontScale * 12f).sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * A 3dp-wide, 46dp-tall primary accent bar sits left of a large bold amount with its title
 * beneath.
 */
@Composable
fun amountRow(
    amount: String,
    title: String,
    modifier: Modifier,
) {
    Row(modifier = modifier) {
        Box(
            Modifier
                .width(3.dp)
                .height(46.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(ColorTokens.colorPrimary)
        )
        Column(modifier = Modifier.padding(start = 10.dp)) {
            Text(
                text = amount,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium.copy(fontSize = 28.sp),
            )
            Text(text = title, color = ColorTokens.colorOutline, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Settings row whose flags act as follows. visible switches the icon and title to the highlight
 * colour, highlighted adds a trailing chevron, and enabled draws a divider under the row. text
 * shows a trailing value before the trailing slot. All three flags default to false, so by default
 * there is no divider or chevron.
 */
@Composable
fun infoCard(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    icon: ImageVector? = null,
    text: String? = null,
    highlighted: Boolean = false,
    enabled: Boolean = false,
    visible: Boolean = false,
    onClick: (() -> Unit)? = null,
    trailing: (@Composable (() -> Unit))? = null,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // clickable comes before the padding, so the whole row, including its padded edges,
        // responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .defaultMinSize(minHeight = 58.dp)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (visible) ColorTokens.colorHighlight else ColorTokens.colorIcon,
                )
                Box(Modifier.width(16.dp))
            }
            // weight(1f) pushes text, trailing and chevron to the end. Title and subtitle each
            // ellipsize after two lines.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = if (visible) ColorTokens.colorHighlight else Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyLarge.copy(fontSize = 17.sp),
                )
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(top = 1.dp),
                        color = ColorTokens.colorOutline,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            if (text != null) {
                Text(text = text, color = ColorTokens.colorOutline, style = MaterialTheme.typography.bodyLarge)
            }
            if (trailing != null) {
                trailing()
            }
            if (highlighted) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.padding(start = 6.dp).size(22.dp),
                    tint = ColorTokens.colorOutline,
                )
            }
        }
        // The divider starts at 56dp when there is an icon: 16dp row padding plus the 24dp icon
        // plus the 16dp spacer, which lines it up with the title text. Without an icon it starts
        // at 16dp.
        if (enabled) {
            HorizontalDivider(
                modifier = Modifier.padding(start = if (icon != null) 56.dp else 16.dp),
                thickness = 0.7.dp,
                color = ColorTokens.colorBorder,
            )
        }
    }
}

/** infoCard as the settings sections call it (CityScreenContent): [value] under the title, [accent] colours, [showArrow] a chevron. */
@Composable
fun infoCard(title: String, value: String, icon: ImageVector? = null, accent: Boolean = false, showArrow: Boolean = false, onClick: (() -> Unit)? = null) =
    infoCard(title, subtitle = value, icon = icon, highlighted = showArrow, visible = accent, onClick = onClick)

@Composable
fun sectionTitle(text: String, modifier: Modifier = Modifier) {
    // The caller's modifier is applied before the padding, so any size or background it sets
    // surrounds the padded area.
    Text(
        text = text,
        modifier = modifier.padding(start = 16.dp, end = 0.dp, top = 18.dp, bottom = 8.dp),
        color = Color.White,
        style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp),
    )
}

/**
 * When enabled, it draws a 14dp circle of the colour at 18% alpha with a solid 7dp dot centred
 * inside. When not enabled, the outer circle and a 14dp inner dot both use the full colour, which
 * looks like one solid 14dp dot.
 */
@Composable
@JvmName("statusDot")
fun statusDot(color: Color, enabled: Boolean, modifier: Modifier) {
    Box(
        modifier = modifier
            .size(14.dp)
            .clip(CircleShape)
            .background(if (enabled) Color.Transparent else color)
            .then(if (enabled) Modifier.background(color.copy(alpha = 0.18f)) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            Modifier
                .size(if (enabled) 7.dp else 14.dp)
                .clip(CircleShape)
                .background(color)
        )
    }
}
