/*
 * Renders one of several order-related UI pieces chosen by the integer kind: a chat preview card,
 * a compact order summary, an add-stop panel, a scheduled-order card, finished-order details with
 * a map, a history list item, action buttons, and the route of the active order. Every branch
 * reads the order fields plus state exposed by DriverViewModel, such as chat messages, route text,
 * stops, route points, profile and busy or refreshing flags, and sends taps back to view-model
 * methods. Kinds 3 and 6 call this same function again with kinds 2 and 5, wrapping that content
 * in a rounded CardColor surface. Money figures come from OrderUtils, and the driver's share is
 * worked out locally as total minus a commission that is capped at the total.
 */
package app.order.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.update.MapMarker
import app.update.OrderMap
import app.update.OrderUtils
import app.update.TextButtonContent2
import ru.allelin.core.Order
import widgets.AddressField
import widgets.SecondaryButton
import widgets.SuggestionRow

@Composable
fun OrderContent(order: Order, viewModel: DriverViewModel, kind: Int) {
    // Each branch is self-contained and emits its own layout root. Kinds 3 and 6 depend on kinds 2
    // and 5 staying non-recursive, because any other wrapper kind would loop forever.
    when (kind) {
        // Chat preview card
        0 -> {
            // A null or blank client name falls back to the generic passenger label, so the card
            // title is never empty.
            val title = order.clientName?.takeIf { it.isNotBlank() } ?: "Пассажир"
            // Shows the text of the newest message in the view-model chat. When there are no
            // messages, or the last one has null text, a prompt to write to the passenger is shown
            // instead.
            val lastMessage = viewModel.chat.value.messages.lastOrNull()?.text
                ?: "Напишите пассажиру по текущему заказу"
            infoCard(
                title = title,
                subtitle = lastMessage,
                icon = Icons.Filled.ChatBubble,
                highlighted = true,
                onClick = { viewModel.openChat() }
            )
        }
        // Compact summary card laid out in four rows: company and service badge, price, pickup
        // address, dropoff address.
        1 -> {
            Column(
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The fallback company name is used when there is no profile or the profile
                    // has no company.
                    val companyName = viewModel.profile?.company?.name ?: "Northwind Rides"
                    val serviceLabel = order.service
                    // For service "TAXI" the badge shows the vehicle class. Any other service
                    // shows its service label instead, so taxi orders read as "Company, class" and
                    // others as "Company, service".
                    val badgeText = if (serviceLabel != "TAXI") {
                        OrderUtils.serviceLabel(serviceLabel)
                    } else {
                        OrderUtils.vehicleClassLabel(order.vehicleClass)
                    }
                    // weight(1f) lets this text take only the width left over after the
                    // scheduled-time text. With maxLines 1 and ellipsis, a long company name is
                    // cut off rather than pushing the time out of the row.
                    Text(
                        text = "$companyName, $badgeText",
                        modifier = Modifier.weight(1f),
                        color = SecondaryTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The scheduled time appears only when scheduledFor is non-null and not blank,
                    // so immediate orders show no time at all.
                    order.scheduledFor?.takeIf { it.isNotBlank() }?.let { scheduledFor ->
                        Text(
                            text = "через " + OrderUtils.formatDateTime(scheduledFor),
                            color = AccentColor,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                Row(
                    modifier = Modifier.padding(top = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = OrderUtils.formatOrderPrice(order),
                        color = Color.White,
                        fontSize = 26.sp,
                        fontWeight = FontWeight.Black
                    )
                }
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The 5.dp top padding lines the dot up with the first line of the address
                    // text. The pickup dot passes true here, while the dropoff dot passes false.
                    RouteDot(PickupColor, true, Modifier.padding(top = 5.dp))
                    Text(
                        text = OrderUtils.cleanAddress(order.pickupAddress),
                        modifier = Modifier.padding(start = 10.dp),
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    RouteDot(DropoffColor, false, Modifier.padding(top = 5.dp))
                    // The dropoff uses the secondary colour, so the pickup line stands out as the
                    // primary address.
                    Text(
                        text = OrderUtils.cleanAddress(order.dropoffAddress),
                        modifier = Modifier.padding(start = 10.dp),
                        color = SecondaryTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
        // Add-stop dialog content
        2 -> {
            // Add-stop panel content. Kind 3 shows it inside a card, and it reads routeText,
            // isSearching, isRefreshing and stops from the view model.
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                Text(
                    text = "Добавить остановку",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = "Цена и маршрут пересчитываются автоматически по тарифу.",
                    modifier = Modifier.padding(top = 4.dp),
                    color = SecondaryTextColor,
                    style = MaterialTheme.typography.bodySmall
                )

                // Each keystroke is sent to updateStopQuery together with the order. The keyboard
                // search action calls chooseRoute, so the field itself holds no state beyond
                // viewModel.routeText.
                AddressField(
                    value = viewModel.routeText.value,
                    onValueChange = { viewModel.updateStopQuery(order, it) },
                    placeholder = "Куда заехать по пути",
                    modifier = Modifier.padding(top = 12.dp),
                    onSearch = { viewModel.chooseRoute(order) }
                )

                // Only one status line is shown. Searching wins over refreshing, and when neither
                // flag is set nothing is shown.
                when {
                    viewModel.isSearching.value -> Text(
                        text = "Ищем адрес…",
                        modifier = Modifier.padding(top = 8.dp),
                        color = SecondaryTextColor,
                        style = MaterialTheme.typography.bodySmall
                    )

                    viewModel.isRefreshing() -> Text(
                        text = "Пересчитываем маршрут и цену…",
                        modifier = Modifier.padding(top = 8.dp),
                        color = AccentColor,
                        style = MaterialTheme.typography.bodySmall
                    )

                    else -> Unit
                }

                // The stop list is capped at 220.dp high and scrolls past that, so a long list
                // cannot push the button below off the dialog.
                Column(
                    modifier = Modifier
                        .heightIn(max = 220.dp)
                        .verticalScroll(rememberScrollState())
                        .padding(top = 4.dp)
                ) {
                    // One row per entry in viewModel.stops. Tapping a row calls removeStop for
                    // that stop, so the list also works as the way to delete stops.
                    viewModel.stops.value.forEach { stop ->
                        SuggestionRow(
                            OrderUtils.cleanAddress(stop.address),
                            null,
                            onClick = { viewModel.removeStop(order, stop) }
                        )
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    horizontalArrangement = Arrangement.End
                ) {
                    // Disabled while isRefreshing() is true, which is also when the "recalculating
                    // route and price" status above is shown.
                    Button(
                        onClick = { viewModel.openAddStopDialog() },
                        modifier = Modifier.defaultMinSize(minHeight = 44.dp),
                        enabled = !viewModel.isRefreshing()
                    ) {
                        Text("Открыть")
                    }
                }
            }
        }
        // imePadding adds bottom padding equal to the on-screen keyboard height, so the address
        // field of the nested kind 2 content stays above the keyboard.
        3 -> {
            Surface(
                modifier = Modifier.fillMaxWidth().imePadding(),
                shape = RoundedCornerShape(20.dp),
                color = CardColor
            ) {
                OrderContent(order = order, viewModel = viewModel, kind = 2)
            }
        }
        // Scheduled order card
        4 -> {
            // Card for a pre-booked order: label and time, optional passenger, both addresses,
            // unread-chat notice, then price with payment method and an open action.
            Column(
                modifier = Modifier.padding(14.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Предварительный",
                        modifier = Modifier.weight(1f),
                        color = AccentColor,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // Here scheduledFor goes straight to formatDateTime without the null or blank
                    // check that kind 1 applies.
                    Text(
                        text = OrderUtils.formatDateTime(order.scheduledFor),
                        color = Color.White,
                        fontWeight = FontWeight.Black,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                // The passenger line is optional. When it is missing, the pickup gets 6.dp top
                // padding instead of 2.dp, so the gap under the header stays the same either way.
                val passenger = order.clientName?.takeIf { it.isNotBlank() }
                if (passenger != null) {
                    Text(
                        text = passenger,
                        modifier = Modifier.padding(top = 6.dp),
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Text(
                    text = OrderUtils.cleanAddress(order.pickupAddress),
                    modifier = Modifier.padding(top = if (passenger != null) 2.dp else 6.dp),
                    color = SecondaryTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "→ " + OrderUtils.cleanAddress(order.dropoffAddress),
                    modifier = Modifier.padding(top = 2.dp),
                    color = SecondaryTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The notice appears only for a positive unread count and shows that count in
                // brackets, for example "(2)".
                if (order.unreadChat > 0) {
                    Text(
                        text = "Новое сообщение от пассажира (${order.unreadChat})",
                        modifier = Modifier.padding(top = 6.dp),
                        color = Color(0xFFFF8A80),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = OrderUtils.formatOrderPrice(order),
                            color = Color.White,
                            fontWeight = FontWeight.Black,
                            style = MaterialTheme.typography.titleMedium
                        )
                        // Only paymentMethod "CASH" reads as cash to the driver. Any other value,
                        // including null, reads as paid to the wallet.
                        Text(
                            text = if (order.paymentMethod == "CASH") "наличными водителю" else "на кошелёк",
                            color = SecondaryTextColor,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // The button label is the formatted order price, and tapping it calls
                    // openOrderDetails with this order.
                    Button(
                        onClick = { viewModel.openOrderDetails(order) }
                    ) {
                        Text(OrderUtils.formatOrderPrice(order))
                    }
                    Text(
                        text = "Открыть",
                        color = AccentColor,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
        // Finished order details with map
        5 -> {
            // The whole details view scrolls as one column, map included, so the long payment
            // breakdown stays reachable on small screens.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().height(170.dp)
                ) {
                    // A static 170.dp map centred on the pickup, showing viewModel.routePoints and
                    // two pins, one for pickup and one for dropoff. Both id arguments come from
                    // order.id.hashCode(), so they stay the same across recompositions of the same
                    // order.
                    OrderMap(
                        order.pickupLat,
                        order.pickupLng,
                        order.id.hashCode(),
                        zoom = 13.5f,
                        route = viewModel.routePoints.value,
                        fitRouteRequestId = order.id.hashCode(),
                        pins = listOf(
                            MapMarker(order.pickupLat, order.pickupLng, 0xFF2CC9A5.toInt()),
                            MapMarker(order.dropoffLat, order.dropoffLng, 0xFFE06B3C.toInt())
                        ),
                        markerScale = 0.55f,
                        interactive = false,
                        modifier = Modifier.fillMaxSize()
                    )
                }
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {
                    // When formatting completedAt gives a blank string, the "completed" label is
                    // shown in its place.
                    Text(
                        text = OrderUtils.formatDateTime(order.completedAt).ifBlank { "Завершён" },
                        color = SecondaryTextColor
                    )
                    Text(
                        text = OrderUtils.formatOrderPrice(order),
                        modifier = Modifier.padding(top = 4.dp),
                        color = Color.White,
                        fontWeight = FontWeight.Black,
                        style = MaterialTheme.typography.headlineLarge
                    )
                    Text(
                        text = OrderUtils.serviceLabel(order.service) + " · " + OrderUtils.vehicleClassLabel(order.vehicleClass),
                        modifier = Modifier.padding(top = 4.dp),
                        color = SecondaryTextColor
                    )
                    Text(
                        text = if (order.paymentMethod == "CASH") "Наличные" else "Безнал",
                        color = SecondaryTextColor
                    )
                    // The route runs pickup, then each waypoint in order, then dropoff. A null
                    // waypoints list is treated as empty, and only the final dropoff passes false
                    // as the third argument.
                    RoutePoint(order.pickupAddress, null, true)
                    for (stop in order.waypoints ?: emptyList()) {
                        RoutePoint(stop.address, null, true)
                    }
                    RoutePoint(order.dropoffAddress, null, false)
                    // orderTotal is converted with toInt(), so commission and share are worked out
                    // in whole currency units.
                    val total = OrderUtils.orderTotal(order).toInt()
                    // The commission is the total times the profile rate, rounded and then capped
                    // at the total. For example, a total of 1000 at rate 0.15 gives 150 and a
                    // driver share of 850. A rate above 1, such as 1.2, gives 1200, which is
                    // capped to 1000, leaving a share of 0.
                    val commission = minOf(total, Math.round(total * OrderUtils.commissionRate(viewModel.profile)).toInt())
                    // These two amounts are named distance and duration locally, and they are
                    // passed to the payment breakdown below under those names.
                    val distance = OrderUtils.surchargeAmount(order)
                    val duration = OrderUtils.remainingAmount(order)
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                        shape = RoundedCornerShape(14.dp),
                        color = PanelColor
                    ) {
                        // orderPaymentDetails returns a composable that is invoked at once inside
                        // the panel surface. The last argument is the driver share, total minus
                        // commission, so it always matches the capped commission.
                        orderPaymentDetails(order, duration, total, viewModel, commission, distance, total - commission)()
                    }
                    Button(
                        onClick = { viewModel.openReceipt(order) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                            .defaultMinSize(minHeight = 48.dp)
                    ) {
                        // Tapping calls openReceipt with this order.
                        Text(Messages.RECEIPT)
                    }
                    // The rating line appears only when a rating exists. toInt() drops any
                    // fraction, so 4.7 is shown as ★ 4.
                    order.rating?.let { rating ->
                        Text(
                            text = "Оценка пассажира: ★ ${rating.toInt()}",
                            modifier = Modifier.padding(top = 10.dp),
                            color = AccentColor
                        )
                    }
                    // Closing is delegated to viewModel.closeOrder and takes no order argument.
                    SecondaryButton(
                        text = "Закрыть",
                        onClick = { viewModel.closeOrder() },
                        modifier = Modifier.padding(top = 14.dp),
                        outlined = true
                    )
                }
            }
        }
        // Card wrapper for the finished-order details. Unlike kind 3, it adds no keyboard padding,
        // because the nested content has no text input.
        6 -> {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                color = CardColor
            ) {
                OrderContent(order = order, viewModel = viewModel, kind = 5)
            }
        }
        // Order list item
        7 -> {
            // History list row: title, completion time and price in the header, then both
            // addresses, and an estimated earnings line when a commission plan exists.
            Column(
                modifier = Modifier.padding(14.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Поездка",
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                    // weight(1f) on the time text fills the middle of the row, which pushes the
                    // price to the right edge.
                    Text(
                        text = OrderUtils.formatDateTime(order.completedAt).ifBlank { "" },
                        modifier = Modifier.weight(1f).padding(start = 8.dp),
                        color = SecondaryTextColor,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        text = OrderUtils.formatOrderPrice(order),
                        color = Color.White,
                        fontWeight = FontWeight.Black
                    )
                }
                Text(
                    text = OrderUtils.cleanAddress(order.pickupAddress),
                    modifier = Modifier.padding(top = 6.dp),
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = OrderUtils.cleanAddress(order.dropoffAddress),
                    color = SecondaryTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                val profile = viewModel.profile
                // The earnings estimate is shown only when there is a profile and it has a
                // commissionPlan. Without one, commissionRate and commissionLabel are never
                // called.
                if (profile != null && profile.commissionPlan != null) {
                    val total = OrderUtils.orderTotal(order).toInt()
                    // This is the same capped calculation as in kind 5, with the operands swapped.
                    // A total of 800 at rate 0.2 gives a commission of 160 and "≈ Вам" 640.
                    val commission = minOf(total, Math.round(OrderUtils.commissionRate(viewModel.profile) * total).toInt())
                    val driverShare = OrderUtils.formatMoney(total - commission)
                    val commissionText = OrderUtils.formatMoney(commission)
                    val commissionLabel = OrderUtils.commissionLabel(viewModel.profile)
                    Text(
                        text = "≈ Вам $driverShare · комиссия $commissionText ($commissionLabel)",
                        modifier = Modifier.padding(top = 4.dp),
                        color = SecondaryTextColor,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
        // Single action button for the order, disabled while viewModel.isBusy() reports work in
        // progress.
        8 -> {
            Button(
                onClick = { viewModel.runOrderAction(order) },
                modifier = Modifier.defaultMinSize(minHeight = 48.dp),
                enabled = !viewModel.isBusy()
            ) {
                Text(Messages.OPEN)
            }
        }
        // Two side-by-side buttons, the first calling cancelOrder and the second calling
        // finishOrder. Both are disabled while the view model is busy, so neither can be pressed
        // during another action.
        9 -> {
            Row {
                Button(
                    onClick = { viewModel.cancelOrder(order) },
                    modifier = Modifier.defaultMinSize(minHeight = 48.dp),
                    enabled = !viewModel.isBusy()
                ) {
                    Text(Messages.CONFIRM)
                }
                Button(
                    onClick = { viewModel.finishOrder(order) },
                    modifier = Modifier.defaultMinSize(minHeight = 48.dp),
                    enabled = !viewModel.isBusy()
                ) {
                    Text(Messages.ORDER_COMPLETE)
                }
            }
        }
        // Route of the active order
        else -> {
            // Route block for the current order, shown for any kind not matched above.
            Column(
                modifier = Modifier.padding(14.dp)
            ) {
                // A "SHOPPING" order shows only the customer's dropoff address, with a note that
                // the driver picks a shop nearby. No pickup, stops or final dropoff point are
                // shown for it.
                if (order.service == "SHOPPING") {
                    RoutePoint(order.dropoffAddress, "Купить рядом", true)
                    Text(
                        text = "Магазин выбираете вы — рядом с адресом клиента. Сохраните чек: стоимость товаров вернётся на баланс.",
                        modifier = Modifier.padding(top = 4.dp),
                        color = SecondaryTextColor,
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    RoutePoint(order.pickupAddress, null, true)
                }
                // A null waypoints list becomes empty, so the stop loop and the size check below
                // both work when there are no stops.
                val stops = order.waypoints ?: emptyList()
                if (order.service != "SHOPPING") {
                    // With two or more stops, each one is numbered from 1, such as "#1" and "#2".
                    // A single stop gets the plain label without a number.
                    stops.forEachIndexed { index, stop ->
                        RoutePoint(
                            stop.address,
                            if (stops.size > 1) "Остановка #${index + 1}" else "Остановка",
                            true
                        )
                    }
                    RoutePoint(order.dropoffAddress, null, false)
                }
                // The add-stop button appears only for non-shopping orders with status
                // "IN_PROGRESS" and fewer than 5 stops, so it is hidden from the fifth stop
                // onward. It is disabled while the route is being recalculated.
                if (order.service != "SHOPPING" &&
                    order.status == "IN_PROGRESS" &&
                    stops.size < 5
                ) {
                    Button(
                        onClick = viewModel::openAddStopDialog,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp)
                            .defaultMinSize(minHeight = 44.dp),
                        enabled = !viewModel.isRefreshing()
                    ) {
                        TextButtonContent2(3, stops)(this, J.p_2.wrap(currentComposer), 0)
                    }
                }
            }
        }
    }
}
