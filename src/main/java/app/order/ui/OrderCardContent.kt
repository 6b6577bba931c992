/*
 * Draws one order card as a Compose layout: a colored stripe on the left and a column of order
 * details beside it. Text comes from the order, from the view model's profile and client photo,
 * and from OrderUtils formatting helpers. Optional parts (cashless badge, comment, urgent tag,
 * scheduled time, client row, detail line and cash-change banner) appear only when their data is
 * present, so the card height varies. The outer row measures at its minimum intrinsic height,
 * which lets the stripe stretch to match whatever height the column ends up with.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.avatar.ClientAvatar
import app.update.LoadState
import app.update.OrderUtils
import ru.allelin.core.Order
import app.ui.chat.ColorTokens

@Composable
fun OrderCardContent(
    backgroundColor: Color,
    order: Order,
    viewModel: DriverViewModel,
    comment: String?,
    freshness: LoadState,
    highlighted: Boolean,
    commentColor: Color,
) {
    val profile = viewModel.getProfile()
    // If there is no profile or company name, the header falls back to "Demo Cab".
    val account = profile?.company?.name ?: "Demo Cab"
    // For a "TAXI" order the header shows the vehicle class label instead of the service label.
    val service = if (order.service != "TAXI") OrderUtils.serviceLabel(order.service) else OrderUtils.vehicleClassLabel(order.vehicleClass)
    val company = "$account, $service"
    // IntrinsicSize.Min bounds the row to the column's measured height, so the stripe's
    // fillMaxHeight covers the card without needing a fixed height.
    Row(modifier = Modifier.height(IntrinsicSize.Min)) {
        // Colored stripe along the left edge of the card
        Box(modifier = Modifier.width(4.dp).fillMaxHeight().background(backgroundColor, RectangleShape))
        Column(modifier = Modifier.padding(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = company,
                    modifier = Modifier.weight(1f),
                    color = ColorTokens.colorOnSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Any payment method other than exactly "CASH" shows this badge.
                if (order.paymentMethod != "CASH") Text(text = "безнал", color = ColorTokens.colorOnSurface, style = MaterialTheme.typography.bodySmall)
                if (comment != null) {
                    Text(
                        text = comment,
                        modifier = Modifier.padding(start = if (order.paymentMethod != "CASH") 6.dp else 0.dp),
                        color = commentColor,
                        fontWeight = if (freshness == LoadState.FRESH && !highlighted) FontWeight.Medium else FontWeight.SemiBold,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Row(modifier = Modifier.padding(top = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = OrderUtils.formatOrderPrice(order),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineMedium.copy(fontSize = 26.sp)
                )
                if (order.urgent) Text(text = "СРОЧНО", modifier = Modifier.padding(start = 10.dp), color = ColorTokens.colorBackground, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
            val scheduledFor = order.scheduledFor
            // A null or blank scheduled time hides the pill completely.
            if (scheduledFor != null && !scheduledFor.isBlank()) {
                Surface(
                    modifier = Modifier.padding(top = 6.dp),
                    shape = CircleShape,
                    color = ColorTokens.colorBackground.copy(alpha = 0.16f)
                ) {
                    Text(
                        text = OrderUtils.formatDateTime(scheduledFor),
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                        color = ColorTokens.colorBackground,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // takeIf turns a blank name into null, so a blank name hides the whole client row,
            // avatar included.
            val clientName = order.clientName?.takeIf { it.isNotBlank() }
            if (clientName != null) {
                Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    ClientAvatar(viewModel.getClientPhoto(order), clientName, 24)
                    Text(
                        text = clientName,
                        modifier = Modifier.padding(start = 8.dp),
                        color = Color.White,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // Only pickup carries the top padding. The boolean argument is true for pickup and
            // every waypoint and false only for the destination.
            AddressLine(true, order.pickupAddress, Modifier.padding(top = 10.dp))
            // Null waypoints are treated as an empty list, so the pickup line is followed directly
            // by the destination line.
            for (place in order.waypoints ?: emptyList()) {
                AddressLine(true, place.address)
            }
            AddressLine(false, order.destinationAddress)
            val details = buildList {
                val distance = order.pickupDistance
                // A distance counts only between 0 and 100000 inclusive. It is divided by 1000 and
                // shown with one decimal, so 2350 shows as 2.4 (using the default locale's decimal
                // separator) followed by the km label.
                if (distance != null && distance.toDouble() in 0.0..100000.0) {
                    add(String.format("%.1f", distance.toDouble() / 1000) + " км до подачи")
                }
                // Only these two zone values produce a label; any other zone adds nothing to the
                // details.
                val zoneLabel = when (order.zone) {
                    "INTERCITY" -> "Межгород"
                    "SUBURBAN" -> "Пригород"
                    else -> null
                }
                if (zoneLabel != null) add(zoneLabel)
                if (order.reservedByMe) add("ваша бронь")
                // The surcharge is shown only when it is positive, so 150 appears as "+150 ₽"
                // followed by its suffix.
                if (OrderUtils.surcharge(order) > 0L) add("+" + OrderUtils.surcharge(order) + " ₽ сверху")
            }
            // The collected details are joined with " · " on one ellipsized line. When nothing was
            // collected the line is left out, so no empty padded gap appears.
            if (details.isNotEmpty()) {
                Text(
                    text = details.joinToString(" · "),
                    modifier = Modifier.padding(top = 8.dp),
                    color = ColorTokens.colorOnSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // cashChange is given the profile again, and the red banner appears only for a
            // positive amount, shown as "<amount> ₽".
            val res = OrderUtils.cashChange(order, viewModel.getProfile())
            if (res > 0L) {
                Surface(
                    modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    color = Color(0xFF3A1D1D)
                ) {
                    Text(
                        text = "$res ₽",
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
