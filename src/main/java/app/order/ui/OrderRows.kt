package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import app.ui.chat.SemanticsAction
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette

// Small rows and marks of the order card, payment details, services and bottom navigation.

/** The round mark of a route point: [filled] for pickup and stops, a ring for the destination. */
@Composable
fun RouteDot(color: Color, filled: Boolean, modifier: Modifier = Modifier) {
    val dot = modifier.size(10.dp).clip(CircleShape)
    Box(if (filled) dot.background(color) else dot.border(2.dp, color, CircleShape))
}

/**
 * A point of the order's route: its mark, an optional [label] above the [address], and, when
 * [hasNext], the line down to the next point.
 */
@Composable
fun RoutePoint(address: String, label: String?, hasNext: Boolean) {
    Row(Modifier.fillMaxWidth().padding(top = 6.dp)) {
        Column(Modifier.width(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            RouteDot(if (hasNext) PickupColor else DropoffColor, hasNext, Modifier.padding(top = 5.dp))
            if (hasNext) {
                Box(Modifier.padding(top = 2.dp).width(2.dp).height(22.dp).background(ColorPalette.Outline))
            }
        }
        Column(Modifier.weight(1f).padding(start = 8.dp)) {
            if (label != null) {
                Text(label, color = SecondaryTextColor, style = MaterialTheme.typography.bodySmall)
            }
            Text(address, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** An address of the order card; pickup and stops ([isStop]) get a filled mark, the destination a ring. */
@Composable
fun AddressLine(isStop: Boolean, address: String, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth().padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        RouteDot(if (isStop) PickupColor else DropoffColor, isStop)
        Text(address, modifier = Modifier.padding(start = 8.dp), style = MaterialTheme.typography.bodyMedium, maxLines = 2)
    }
}

/** A line of the payment details: [label] and [value]; [muted] lines are grey, a [strongValue] is bold. */
@Composable
fun OrderPaymentRow(
    label: String,
    value: String,
    muted: Boolean = false,
    strongValue: Boolean = false,
    topPadding: Dp = 4.dp,
) {
    val color = if (muted) SecondaryTextColor else Color.Unspecified
    Row(Modifier.fillMaxWidth().padding(top = topPadding), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = color, style = MaterialTheme.typography.bodyMedium)
        Text(
            value,
            color = color,
            fontWeight = if (strongValue) FontWeight.Bold else null,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/** The icon of a service, from its drawable [iconRes]. */
@Composable
fun ServiceIcon(iconRes: Int, modifier: Modifier = Modifier) {
    Icon(painterResource(iconRes), contentDescription = null, modifier = modifier, tint = ColorPalette.Muted)
}

/** The switch of a service card; it hands the click to [onClick]. */
@Composable
fun ServiceToggle(title: String, isEnabled: Boolean, isSelected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Switch(
        checked = isSelected,
        onCheckedChange = { onClick() },
        modifier = modifier.semantics(properties = SemanticsAction(title, 0)),
        enabled = isEnabled
    )
}

/**
 * A tab of the shift's bottom bar: its icon (with a badge for a positive [badge] count) and
 * [label]. The tab whose [key] is the [selectedTab] is drawn in the accent; a click selects it.
 */
@Composable
fun RowScope.ShiftTabItem(
    key: String,
    label: String,
    icon: ImageVector,
    selectedTab: String,
    onTabSelect: (String) -> Unit,
    badge: Int,
) {
    val color = if (key == selectedTab) ColorPalette.Accent else ColorPalette.Muted
    Column(
        Modifier.weight(1f).clickable { onTabSelect(key) }.padding(vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BadgedBox(badge = { if (badge > 0) Badge { Text(if (badge > 99) "99+" else badge.toString()) } }) {
            Icon(icon, contentDescription = label, tint = color)
        }
        Text(label, color = color, style = MaterialTheme.typography.labelSmall)
    }
}

/** Two stacked lines of a route chip on the map: the [headline] and the [address]. */
@Composable
fun RouteStatusChip(headline: String, address: String) {
    Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
        Text(headline, style = MaterialTheme.typography.titleSmall)
        Text(address, color = SecondaryTextColor, style = MaterialTheme.typography.bodySmall, maxLines = 1)
    }
}

/** Labels of the text buttons of the GPS warning and the passenger card. */
object DriverLabels {
    val gpsPrimary: @Composable RowScope.() -> Unit = { Text("Указать", color = ColorPalette.Accent) }
    val gpsSecondary: @Composable RowScope.() -> Unit = { Text("GPS", color = ColorPalette.Accent) }
    val callPassenger: @Composable RowScope.() -> Unit = { Text("Позвонить", color = ColorPalette.Accent) }
}
