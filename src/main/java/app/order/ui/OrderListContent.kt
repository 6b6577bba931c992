package app.order.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import app.update.OrderUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.FilterChip
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.drawBehind
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette
import app.update.LoadState
import ru.allelin.core.Order

/**
 * Pieces of the order lists that the decompiled list code calls as statics: the tab order, the
 * notice banner above a list and the label/value rows of an order.
 */
object OrderListContent {
    /** No list state: the value the list code reads before it has a state of its own. */
    const val NONE: Int = 0

    /** Labels of the text buttons of the order sheet ("Изменить", "Вручную"): links in the accent. */
    val textButtonColor: Color get() = ButtonStyles.linkColor

    /**
     * The ids of the list tabs in the order the driver set: the order being dragged ([order], when
     * it holds one), otherwise the [rows] ranked by their saved [positions] (tabs not saved go last).
     */
    @JvmStatic
    fun orderedIds(rows: List<FeedRow>, order: MutableState<*>, positions: Map<String, Int>): List<String> {
        @Suppress("UNCHECKED_CAST")
        (order.value as? List<String>)?.takeIf { it.isNotEmpty() }?.let { return it }
        return rows.sortedBy { positions[it.id] ?: Int.MAX_VALUE }.map { it.id }
    }

    /** A notice above a list: [text] (bold when [bold]); it takes clicks only when [enabled]. */
    @JvmStatic
    @Composable
    fun notificationBanner(text: String, bold: Boolean, enabled: Boolean, modifier: Modifier, onClick: () -> Unit) {
        Text(
            text,
            modifier = modifier
                .fillMaxWidth()
                .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            color = if (enabled) ColorPalette.Accent else SecondaryTextColor,
            fontWeight = if (bold) FontWeight.Bold else null,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    /** A [title] over its value [text], as the order details show them. */
    @JvmStatic
    @Composable
    fun labeledValue(text: String, title: String, modifier: Modifier) {
        Column(modifier.padding(vertical = 4.dp)) {
            Text(title, color = SecondaryTextColor, style = MaterialTheme.typography.bodySmall)
            Text(text, style = MaterialTheme.typography.bodyMedium)
        }
    }

    /** A line of the order details: the [label], in the warning colour when [warn]. */
    @JvmStatic
    @Composable
    fun detailRow(warn: Boolean, label: String, modifier: Modifier = Modifier) {
        Row(modifier.fillMaxWidth().padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                label,
                color = if (warn) ColorPalette.Warning else Color.Unspecified,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * An order of a list as a card the driver taps ([onClick]): its company and service, price and
     * route ([OrderCardContent]) with the passenger's photo (OrderCoroutine); an order picked for
     * the driver ([Order.reservedByMe]) is marked, and pulses while it is offered to them (AUTO).
     */
    @JvmStatic
    @Composable
    fun orderCard(viewModel: DriverViewModel, order: Order, now: Long, showMap: Boolean, onClick: () -> Unit) {
        // A new order of the feed (stamped in orderSubtitles) blinks once.
        val blink = remember(order.orderId) { Animatable(0f) }
        LaunchedEffect(order.orderId) { RideAlertDelayTask(viewModel.orderSubtitles.value[order.orderId], true, viewModel, order, blink)(this) }
        val pulse = remember(order.orderId) { Animatable(0f) }
        LaunchedEffect(order.reservedByMe, order.autoOfferedAt) { pulseAnimation(order.reservedByMe, order.autoOfferedAt != null, pulse) }
        LaunchedEffect(order.orderId) { c3.w_2.s(this, null, null, OrderCoroutine(null, viewModel, order), 3) }
        Surface(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
                .drawBehind(PulseDrawBehind(blink.asState(), ColorPalette.Accent))
                .drawBehind(PulseDrawBehind(pulse.asState(), ColorPalette.Accent)).clickable(onClick = onClick),
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            OrderCardContent(
                backgroundColor = if (order.urgent) ColorPalette.Warning else ColorPalette.Accent,
                order = order,
                viewModel = viewModel,
                comment = order.comment,
                freshness = LoadState.FRESH,
                highlighted = order.reservedByMe,
                commentColor = SecondaryTextColor
            )
        }
    }

    /**
     * A tab of the order feed's categories: its [title] with the order [count] (none when -1), the
     * wait ([wait], [waitMinutes]) and [hint]; [official] ones are marked, the [selected] one is in
     * the accent, and while [dragging] it can be moved by its handle ([dragHandleModifier]),
     * outlined when it is the [dropTarget]. A tap runs [onDrag], a long press [onLongPress], a
     * double tap [onDrop].
     */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    @Composable
    fun categoryTab(
        key: String,
        title: String,
        count: Int,
        wait: LoadState,
        waitMinutes: Long?,
        hint: String?,
        official: Boolean,
        selected: Boolean,
        dragging: Boolean,
        dropTarget: Boolean,
        dragHandleModifier: Modifier,
        onDrag: () -> Unit,
        onLongPress: () -> Unit,
        onDrop: () -> Unit,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .then(if (dropTarget) Modifier.border(1.dp, ColorPalette.Accent, RoundedCornerShape(8.dp)) else Modifier)
                .combinedClickable(onClick = onDrag, onLongClick = onLongPress, onDoubleClick = onDrop)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (dragging) Box(dragHandleModifier.size(24.dp)) { Text("≡", color = SecondaryTextColor) }
            Column(Modifier.weight(1f)) {
                Text(
                    if (official) "$title ✓" else title,
                    color = if (selected) ColorPalette.Accent else Color.Unspecified,
                    fontWeight = if (selected) FontWeight.Bold else null,
                    style = MaterialTheme.typography.bodyLarge
                )
                val waitText = when (wait) {
                    LoadState.FRESH -> null
                    LoadState.WAITING -> waitMinutes?.let { "Ожидание $it мин" } ?: "Ожидание"
                    LoadState.STALE -> waitMinutes?.let { "Обновлено $it мин назад" }
                }
                (waitText ?: hint)?.let { Text(it, color = SecondaryTextColor, style = MaterialTheme.typography.bodySmall) }
            }
            categoryCount(count, Modifier.width(40.dp))
        }
    }

    /** The feed's orders of the category [key] ("all": every order) as cards; a tap opens an order's sheet. */
    @JvmStatic
    @Composable
    fun categoryContent(viewModel: DriverViewModel, key: String) {
        // The cards' clock: the server time, every 30 s (clockPollFlow).
        val now = remember { mutableStateOf(viewModel.getCurrentServerTime()) }
        LaunchedEffect(Unit) { clockPollFlow(viewModel, now) }
        Column(Modifier.fillMaxWidth()) {
            for (order in viewModel.feed.orders.filter { key == "all" || OrderUtils.matchesService(key, it) }) {
                orderCard(viewModel, order, now.value, false) { viewModel.showOrderActionSheet(order) }
            }
        }
    }

    /** The [title] of a section over [order]'s route and comment. */
    @JvmStatic
    @Composable
    fun orderDetails(viewModel: DriverViewModel, order: Order, title: String) {
        Column(Modifier.fillMaxWidth()) {
            sectionTitle(title)
            OrderDetails(viewModel, order)
        }
    }

    /** The number of orders of a category tab, in the accent; nothing for a negative [count]. */
    @JvmStatic
    @Composable
    fun categoryCount(count: Int, modifier: Modifier) {
        if (count < 0) return
        Text("$count", modifier = modifier, color = ColorPalette.Accent, style = MaterialTheme.typography.titleMedium)
    }

    /** What the profile still lacks for work: a line for each photo not yet sent; nothing when it is complete. */
    @JvmStatic
    @Composable
    fun profileCompletion(viewModel: DriverViewModel) {
        val profile = viewModel.getProfile() ?: return
        val missing = listOfNotNull(
            "Фото паспорта".takeIf { !profile.hasPassportPhoto },
            "Фото удостоверения".takeIf { !profile.hasLicensePhoto },
            "Фото прописки".takeIf { !profile.hasRegistrationPhoto },
            "Фото автомобиля".takeIf { !profile.hasCarPhoto },
        )
        if (missing.isEmpty()) return
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text("Заполните профиль", color = ColorPalette.Warning, style = MaterialTheme.typography.titleSmall)
            for (item in missing) detailRow(true, item)
        }
    }

    /** The order opened from a list, with its actions. */
    @JvmStatic
    @Composable
    fun orderScreen(viewModel: DriverViewModel) {
        OrderDetailsScreen(viewModel)
    }

    /** The feed's categories as chips with their counts; the chosen one ([DriverViewModel.categoryKey]) is selected. */
    @JvmStatic
    @Composable
    fun filterBar(viewModel: DriverViewModel) {
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp)) {
            for (category in viewModel.feed.categories) {
                FilterChip(
                    selected = viewModel.categoryKey == category.id,
                    onClick = { viewModel.categoryKey = category.id },
                    label = { Text("${category.title} ${category.count}") },
                    modifier = Modifier.padding(end = 6.dp)
                )
            }
        }
    }

    /** The orders of the chosen category (all of them when none is chosen). */
    @JvmStatic
    @Composable
    fun orderList(viewModel: DriverViewModel) {
        categoryContent(viewModel, viewModel.categoryKey ?: "all")
    }
}
