@file:JvmName("OrderScreenKt")

package app.order.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.ui.text.font.FontWeight
import app.order.screens.ActiveOrderCard
import app.update.OrderUtils
import androidx.compose.ui.platform.LocalContext

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette
import ru.allelin.core.Waiting
import ru.allelin.core.Order
import ru.allelin.core.Profile

// Values and helpers of the order screen's file class. The decompiled callers read placeholder,
// marker, defaultState and INSTANCE only so that this class is initialised; they use no value.

@JvmField
val placeholder: Any = Unit

@JvmField
val marker: Any = Unit

@JvmField
val defaultState: Any = Unit

@JvmField
val INSTANCE: Any = Unit

/** Writes [value] into a Boolean flag state (dialogs, sheets and switches of the order screens). */
fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The points of an order's route as latitude/longitude pairs, in driving order: the driver's
 * position when the profile has one, the pickup, the order's waypoints and the drop-off.
 */
fun routePoints(order: Order, profile: Profile?): ArrayList<Pair<Double, Double>> {
    val points = ArrayList<Pair<Double, Double>>()
    val lat = profile?.lat
    val lng = profile?.lng
    if (lat != null && lng != null) {
        points.add(lat to lng)
    }
    points.add(order.pickupLat to order.pickupLng)
    order.waypoints?.forEach { points.add(it.lat to it.lng) }
    points.add(order.dropoffLat to order.dropoffLng)
    return points
}

/** A settings row with a switch; it is the filters' labeledToggle. */
@Composable
fun toggleRow(title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    labeledToggle(title, subtitle, checked, onCheckedChange)

/**
 * A heading of a list section, or, with [onClick], a choice button under that heading (the
 * navigator choices of the order sheet).
 */
@Composable
fun SectionTitle(text: String, onClick: (() -> Unit)?) {
    if (onClick == null) {
        sectionTitle(text)
    } else {
        OutlinedButton(onClick = onClick) { Text(text) }
    }
}

/**
 * The waiting clock of an order at the pickup: the free window counting down, then the paid time
 * and its fee at [Waiting.waitingPerMin]. It runs on from the server's snapshot while the wait
 * [Waiting.running].
 */
@Composable
fun WaitingTimer(waiting: Waiting) {
    val elapsed = remember(waiting) { mutableIntStateOf(waiting.elapsedSeconds) }
    LaunchedEffect(waiting) { waitingProgressLoop(waiting, elapsed) }
    val seconds = elapsed.intValue
    val free = waiting.freeWaitSeconds - seconds
    if (free > 0) {
        Text("Бесплатное ожидание: ${clock(free)}", color = SecondaryTextColor, style = MaterialTheme.typography.bodyMedium)
    } else {
        // The fee grows with the paid minutes begun since the snapshot; it never drops below the server's.
        val paid = maxOf(waiting.billableSeconds, -free)
        val fee = maxOf(waiting.fee, kotlin.math.ceil(paid / 60.0) * waiting.waitingPerMin)
        Text(
            "Платное ожидание: ${clock(paid)} · ${"%.0f".format(fee)} ₽",
            color = ColorPalette.Warning,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/** m:ss of [seconds]. */
private fun clock(seconds: Int): String = "%d:%02d".format(seconds / 60, seconds % 60)

/**
 * A warning while the phone's ringer is silent or on vibrate, so order sounds won't be heard; its
 * button opens the sound settings.
 */
@Composable
fun showSoundModeWarning(context: Context) {
    val audio = context.getSystemService(AudioManager::class.java) ?: return
    if (audio.ringerMode == AudioManager.RINGER_MODE_NORMAL) return
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(
            if (audio.ringerMode == AudioManager.RINGER_MODE_SILENT) "Телефон в беззвучном режиме"
            else "Телефон в режиме вибрации",
            color = ColorPalette.Warning,
            style = MaterialTheme.typography.titleSmall
        )
        Text(
            "Звук новых заказов не будет слышен.",
            color = SecondaryTextColor,
            style = MaterialTheme.typography.bodyMedium
        )
        TextButton(onClick = {
            runCatching { context.startActivity(Intent(Settings.ACTION_SOUND_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }) {
            Text("Настроить звук", color = ColorPalette.Accent)
        }
    }
}

/**
 * A line of a form or card: the [title] (bold when [required]) over its [subtitle] (muted when
 * [optional]), the text sized by [scale].
 */
@Composable
fun InfoRow(title: String, subtitle: String, required: Boolean = false, optional: Boolean = false, scale: Float = 1f) {
    val style = MaterialTheme.typography.bodyMedium
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(title, fontWeight = if (required) FontWeight.Bold else null, style = style.copy(fontSize = style.fontSize * scale))
        if (subtitle.isNotBlank()) {
            Text(
                subtitle,
                color = if (optional) SecondaryTextColor else androidx.compose.ui.graphics.Color.Unspecified,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = MaterialTheme.typography.bodySmall.fontSize * scale)
            )
        }
    }
}

/** The driver's current order as a card that opens it, under the silent-ringer warning. */
@Composable
fun OrderContent(viewModel: DriverViewModel, context: Context) {
    Column(Modifier.fillMaxWidth()) {
        showSoundModeWarning(context)
        viewModel.getCurrentOrderValue()?.let { order ->
            ActiveOrderCard(order, Modifier.padding(horizontal = 12.dp, vertical = 6.dp)) { viewModel.openCurrentOrder() }
        }
    }
}

/** While [enabled], an offer to open the order's details ([onShowDetails]) or to close it ([onDismiss]). */
@Composable
fun DetailsPrompt(enabled: Boolean, onShowDetails: () -> Unit, onDismiss: () -> Unit) {
    if (!enabled) return
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        TextButton(onClick = onShowDetails) { Text("Подробнее", color = ColorPalette.Accent) }
        TextButton(onClick = onDismiss) { Text("Закрыть", color = SecondaryTextColor) }
    }
}

/** The order's number, status and price. */
@Composable
fun OrderSummary(viewModel: DriverViewModel, order: Order) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text("№${order.orderNumber} · ${order.status}", modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
        Text(OrderUtils.formatOrderPrice(order), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    }
}

/** The order's route, from the pickup through its stops to the destination, and its comment. */
@Composable
fun OrderDetails(viewModel: DriverViewModel, order: Order) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        val stops = order.waypoints.orEmpty()
        RoutePoint(order.pickupAddress, null, true)
        for (stop in stops) RoutePoint(stop.address, null, true)
        RoutePoint(order.dropoffAddress, null, false)
        order.comment?.takeIf { it.isNotBlank() }?.let {
            Text(it, modifier = Modifier.padding(top = 6.dp), color = SecondaryTextColor, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * The order's extras: its passenger (the driver's own order has its passenger card instead) and the
 * waiting clock at the pickup.
 */
@Composable
fun OrderExtras(viewModel: DriverViewModel, order: Order) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        if (order.orderId != viewModel.getCurrentOrderValue()?.orderId) order.clientName?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        order.waiting?.let { WaitingTimer(it) }
    }
}

/** A button for each action the order offers the driver ([orderActionKinds], run by [OrderActions]). */
@Composable
fun OrderControls(viewModel: DriverViewModel, order: Order) {
    val mine = order.orderId == viewModel.getCurrentOrderValue()?.orderId
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        for ((label, kind) in orderActionKinds(order, mine)) {
            Button(onClick = OrderActions(viewModel, order, kind), modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp)) { if (label != null) Text(label) else OrderActionButton(order, 0)(this) }
        }
    }
}

/** The [items] of a list, one line each; a tap runs [onClick], a long press [onLongClick]. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OrderList(items: List<*>, onClick: () -> Unit, onLongClick: () -> Unit, modifier: Modifier) {
    Column(modifier.fillMaxWidth()) {
        for (item in items) {
            val text = if (item is Order) "${OrderUtils.formatOrderPrice(item)} · ${item.pickupAddress}" else item.toString()
            Text(
                text,
                modifier = Modifier.fillMaxWidth().combinedClickable(onClick = onClick, onLongClick = onLongClick).padding(horizontal = 16.dp, vertical = 10.dp),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * The order's waiting clock at the pickup; while [active], the three steps of the wait: start
 * ([onStart]), pause ([onPause]) and end ([onStop]).
 */
@Composable
fun OrderTimer(order: Order, active: Boolean, onStart: () -> Unit, onPause: () -> Unit, onStop: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        order.waiting?.let { WaitingTimer(it) }
        if (active) {
            Row {
                TextButton(onClick = onStart) { Text("Начать ожидание", color = ColorPalette.Accent) }
                TextButton(onClick = onPause) { Text("Пауза", color = ColorPalette.Accent) }
                TextButton(onClick = onStop) { Text("Завершить", color = ColorPalette.Accent) }
            }
        }
    }
}

/**
 * The order's status steps, as the [status] text; a step forward ([statusTransitions]' order)
 * glosses it once (highlightSequence).
 */
@Composable
fun showOrderStatusSteps(status: String) {
    val previous = remember { mutableIntStateOf(-1) }
    val glossScale = remember { Animatable(1f) }
    val glossAlpha = remember { Animatable(0f) }
    val index = statusTransitions.keys.indexOf(status)
    LaunchedEffect(index) { highlightSequence(index, status, true, glossScale, glossAlpha, previous) }
    Text(
        status,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp).scale(glossScale.value)
            .background(ColorPalette.Accent.copy(alpha = 0.3f * glossAlpha.value)),
        style = MaterialTheme.typography.bodyMedium
    )
}

/** A [label] with its [value] beside it, the value in the warning colour when [warn]. */
@Composable
fun showLabeledText(label: String, value: String, warn: Boolean) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
        Text(label, modifier = Modifier.weight(1f), color = SecondaryTextColor, style = MaterialTheme.typography.bodyMedium)
        Text(value, color = if (warn) ColorPalette.Warning else androidx.compose.ui.graphics.Color.Unspecified, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Opens [order]'s info: its action sheet in the view model, and the info screen ([infoScreenState]). */
fun onOrderInfoAction(infoScreenState: MutableState<Boolean>, viewModel: DriverViewModel, context: Context, order: Order) {
    viewModel.showOrderActionSheet(order)
    infoScreenState.value = true
}

/** What an empty list or screen shows: [text], or a dash when there is none. */
@Composable
fun PlaceholderContent(text: String?) {
    Text(
        text ?: "—",
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp),
        color = SecondaryTextColor,
        style = MaterialTheme.typography.bodyMedium
    )
}

// The screens that the decompiled screen switch (ParamHandler) draws by kind, each the app's screen
// for it.

/** The driver's trip history: the orders of the feed that are done, newest first. */
@Composable
fun showTripHistory(viewModel: DriverViewModel) {
    val done = viewModel.feed.orders.filter { it.completedAt != null || it.cancelledAt != null }
        .sortedByDescending { it.completedAt ?: it.cancelledAt }
    if (done.isEmpty()) PlaceholderContent("Поездок пока нет") else OrderList(done, {}, {}, Modifier)
}

/** The current order, or that no order is near. */
@Composable
fun OrderScreen(viewModel: DriverViewModel) = app.order.screens.OrderPanel(viewModel)

/** The check of the driver's documents: what the profile still lacks. */
@Composable
fun DriverVerificationContent(viewModel: DriverViewModel) = OrderListContent.profileCompletion(viewModel)

/** The driver's approval for work: the profile's status, and why work is refused when it is. */
@Composable
fun ApprovalContent(viewModel: DriverViewModel) {
    val profile = viewModel.getProfile() ?: return
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(if (profile.canWork) "Вы допущены к работе" else "Работа пока недоступна", style = MaterialTheme.typography.titleMedium)
        profile.suspendedReason?.let { Text(it, color = ColorPalette.Warning, style = MaterialTheme.typography.bodyMedium) }
    }
}

/** The opened order with its actions. */
@Composable
fun OrderScreenContent(viewModel: DriverViewModel) = OrderDetailsScreen(viewModel)

/** How the service works: the about screen. */
@Composable
fun showHowItWorksScreen(viewModel: DriverViewModel) = AboutScreen(viewModel, LocalContext.current)

/** The choice of the driver's city. */
@Composable
fun showCityPickerScreen(viewModel: DriverViewModel) = CityPickerScreen(viewModel)

/** The choice of the navigator. */
@Composable
fun showNavigatorSettings(viewModel: DriverViewModel) = NavigatorSettingsScreen(viewModel)

/** The driver's profile. */
@Composable
fun ProfileContent(viewModel: DriverViewModel) = ProfileScreen(viewModel)

/** The alert sound settings. */
@Composable
fun showAlertSettings(viewModel: DriverViewModel) = AlertSettingsScreen(viewModel)

/** The order list with its category chips above it. */
@Composable
fun renderListState(viewModel: DriverViewModel) {
    Column(Modifier.fillMaxWidth()) {
        OrderListContent.filterBar(viewModel)
        OrderListContent.orderList(viewModel)
    }
}

/** The feed's orders nearest first (those without a distance last), as cards. */
@Composable
fun renderSortedList(viewModel: DriverViewModel) {
    Column(Modifier.fillMaxWidth()) {
        for (order in viewModel.feed.orders.sortedBy { it.distanceToPickupMeters ?: Double.MAX_VALUE }) {
            OrderListContent.orderCard(viewModel, order, System.currentTimeMillis(), false) { viewModel.showOrderActionSheet(order) }
        }
    }
}

/** The ringtone settings. */
@Composable
fun RingtoneSettings(viewModel: DriverViewModel) = RingtoneSettingsScreen(viewModel, LocalContext.current)

/** The support chat. */
@Composable
fun SupportChatSection(viewModel: DriverViewModel) = SupportScreen(viewModel, LocalContext.current)

/** The connection status banner. */
@Composable
fun showConnectionStatus(viewModel: DriverViewModel) = StatusBannerContent(viewModel)

