/*
 * Produces the small status content of an order card as a composable lambda and picks its layout
 * by an integer variant. The non-zero branch takes both its heading and its address from the same
 * status check. An order in IN_PROGRESS therefore shows the drop-off address, and any other status
 * shows the pickup address.
 */
package app.order.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.update.OrderUtils
import ru.allelin.core.Order
import app.ui.chat.ColorTokens

/**
 * Variant 0 shows the time label of the order; any other variant shows the
 * current leg together with the address the driver is heading to.
 */
fun orderStatusCard(
    order: Order,
    variant: Int,
): @Composable () -> Unit = {
    when (variant) {
        0 -> {
            // The text is the word через followed by the formatted scheduled time, so what it
            // reads depends entirely on how formatDateTime renders the time.
            Text(
                text = "через ${OrderUtils.formatDateTime(
                    order.scheduledFor
                )}",
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                color = ColorTokens.colorBackground,
                fontSize = 12.sp,
                fontWeight = H0.k_2.j,
            )
        }
        else -> {
            Column(
                modifier =
                    Modifier
                        .padding(horizontal = 12.dp, vertical = 10.dp),
            ) {
                Text(
                    text =
                        if (order.status == "IN_PROGRESS") {
                            "Едете к точке Б"
                        } else {
                            "Подача к пассажиру"
                        },
                    color = ColorTokens.colorBackground,
                    fontWeight = H0.k_2.j,
                    style = MaterialTheme.typography.labelMedium,
                )
                Text(
                    text =
                        OrderUtils.cleanAddress(
                            if (order.status == "IN_PROGRESS") {
                                order.dropoffAddress
                            } else {
                                order.pickupAddress
                            },
                        ),
                    modifier = Modifier.padding(top = 2.dp),
                    color = androidx.compose.ui.graphics.Color(c0.t_2.c.toULong()),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
