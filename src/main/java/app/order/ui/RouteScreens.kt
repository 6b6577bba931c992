package app.order.ui

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.settings.AlertSettings
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.platform.LocalHapticFeedback
import app.order.screens.ReorderableListItem
import app.update.LoadState
import kotlinx.coroutines.CoroutineScope
import sh.calvin.reorderable.rememberReorderableLazyListState
import app.ui.avatar.ClientAvatar
import app.update.AlertSoundPlayer
import app.update.AlertSoundType
import app.update.ScreenActionRef
import ru.allelin.core.Order

/**
 * The plain route screens TabContentSwitcher and DriverHomeContent open where the tree had no
 * screen of their own: each is a column of the view model's data with the actions it offers.
 */

/** A route screen's frame: its title with a back action, then its rows, scrolling. */
@Composable
private fun RouteColumn(title: String, viewModel: DriverViewModel, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { viewModel.goBack() }) { Text("←") }
            Text(title, style = MaterialTheme.typography.titleLarge)
        }
        content()
    }
}

/** A tappable row of a route screen. */
@Composable
private fun RouteRow(title: String, subtitle: String? = null, onClick: (() -> Unit)? = null) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(vertical = 12.dp)
    ) {
        Text(title, style = MaterialTheme.typography.bodyLarge)
        if (!subtitle.isNullOrBlank()) Text(subtitle, color = Color.Gray, style = MaterialTheme.typography.bodyMedium)
    }
    HorizontalDivider()
}

/** One order as a row: number, status, pickup → drop-off; a tap opens its details (OrderActions 6). */
@Composable
private fun OrderRow(viewModel: DriverViewModel, order: Order) {
    RouteRow(
        "№${order.orderNumber} · ${order.status}",
        "${order.pickupAddress} → ${order.dropoffAddress}",
    ) { OrderActions(viewModel, order, 6).invoke() }
}

/** The OrderActions kinds an order offers, with their labels: the driver's own order, an offer, or a feed order. */
internal fun orderActionKinds(order: Order, mine: Boolean): List<Pair<String, Int>> = when {
    mine -> listOfNotNull(
        statusTransitions[order.status]?.let { it.second to 10 },
        ("Ожидание на остановке" to 11).takeIf { order.status == "IN_PROGRESS" },
        ("Пассажир не вышел" to 12).takeIf { order.status == "WAITING" },
        "Чат с пассажиром" to 17,
        "Отменить заказ" to 9,
    )
    order.booked && order.offerId != null && order.offerAnswer == null -> listOf("Подтвердить предзаказ" to 19, "Отказаться от предзаказа" to 21)
    order.booked -> listOf("Начать заказ" to 1)
    order.reservedByMe && order.autoOfferedAt != null -> listOf("Принять заказ" to 14, "Отказаться" to 15)
    else -> listOf("Взять заказ" to 4)
}

/** An order of the history list (OrderActionCallback): the same row. */
@Composable
fun CategoryRow(order: Order, viewModel: DriverViewModel) = OrderRow(viewModel, order)

/** The "work" tab: the shift state, the current order, then the feed's orders. */
@Composable
fun WorkScreen(viewModel: DriverViewModel, context: Context) {
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
        Text("Смена", style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(vertical = 12.dp))
        Text(if (viewModel.isOnline()) "Вы на линии" else "Вы не на линии", color = Color.Gray)
        val current = viewModel.getCurrentOrderValue()
        if (current != null) {
            Text("Текущий заказ", modifier = Modifier.padding(top = 16.dp), style = MaterialTheme.typography.titleMedium)
            OrderRow(viewModel, current)
        }
        Text("Заказы", modifier = Modifier.padding(top = 16.dp), style = MaterialTheme.typography.titleMedium)
        if (viewModel.airOrders.isEmpty()) {
            Text("Пока нет заказов", color = Color.Gray, modifier = Modifier.padding(vertical = 8.dp))
        }
        for (order in viewModel.airOrders) OrderRow(viewModel, order)
        // Preliminary orders: the feed's free ones, then the driver's booked ones.
        val preliminary = viewModel.feed.preliminary + viewModel.feed.booked
        if (preliminary.isNotEmpty()) Text("Предзаказы", modifier = Modifier.padding(top = 16.dp), style = MaterialTheme.typography.titleMedium)
        for (order in preliminary) OrderRow(viewModel, order)
        TextButton(onClick = { viewModel.loadOrderSheetOffers(context) }) { Text("Обновить") }
    }
}

/** The "menu" tab («Ещё»): every inner route, opened over the tab. */
@Composable
fun MenuScreen(viewModel: DriverViewModel) {
    val items = listOf(
        "profile" to "Профиль",
        "money" to "Деньги",
        "city" to "Город",
        "commission" to "Комиссия",
        "filters" to "Фильтры",
        "order-lists" to "Списки заказов",
        "services" to "Услуги",
        "order-notifications" to "Уведомления о заказах",
        "notices" to "Новости",
        "sounds" to "Звуки",
        "ringtones" to "Мелодии",
        "overlay" to "Виджет поверх приложений",
        "settings" to "Настройки",
        "support" to "Поддержка",
        "about" to "О приложении",
    )
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
        Text("Ещё", style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(vertical = 12.dp))
        for ((route, title) in items) RouteRow(title) { viewModel.navigateTo(route) }
        // ScreenActionRef: kind 28 asks to delete the account, any kind past it to log out.
        RouteRow("Выйти из аккаунта") { ScreenActionRef(29, viewModel).invoke() }
        RouteRow("Удалить аккаунт") { ScreenActionRef(28, viewModel).invoke() }
    }
}

/** The "city" route: the server's cities; a tap saves the city (SaveCityCoroutine). */
@Composable
fun CityPickerScreen(viewModel: DriverViewModel) {
    LaunchedEffect(Unit) { runCatching { viewModel.api.getCities() }.onSuccess { viewModel.cities.value = it } }
    RouteColumn("Город", viewModel) {
        for (city in viewModel.cities.value) RouteRow(city.name) { viewModel.selectCity(city.name) }
    }
}

/** The "commission" route: the profile's commission, tax and acquiring rates. */
@Composable
fun CommissionScreen(viewModel: DriverViewModel) {
    val profile = viewModel.getProfile()
    RouteColumn("Комиссия", viewModel) {
        RouteRow("Комиссия сервиса", profile?.commissionPct?.toString()?.let { "$it %" } ?: "—")
        RouteRow("Налог", profile?.taxPercent?.let { "$it %" } ?: "—")
        RouteRow("Эквайринг", profile?.acquiringPercent?.let { "$it %" } ?: "—")
    }
}

/** The "support" route: the support chats and a message to support. */
@Composable
fun SupportScreen(viewModel: DriverViewModel, context: Context) {
    LaunchedEffect(Unit) { viewModel.loadSupportChat() }
    RouteColumn("Поддержка", viewModel) {
        for (chat in viewModel.chats) {
            RouteRow(chat.title.ifBlank { "Обращение" }, chat.messages.lastOrNull()?.toString())
        }
        OutlinedTextField(
            value = viewModel.supportMessage.value,
            onValueChange = { viewModel.setSupportMessage(it) },
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            label = { Text("Сообщение") },
        )
        TextButton(onClick = { viewModel.sendSupportMessage(context) }) { Text("Отправить") }
    }
}

/** The "notices" route: the server's notices, newest first; once shown they are marked seen. */
@Composable
fun NoticesScreen(viewModel: DriverViewModel) {
    LaunchedEffect(Unit) { viewModel.loadNotices() }
    // The notices shown count as seen (noticesSeenAt).
    LaunchedEffect(viewModel.notices.value) { c3.w_2.s(this, null, null, NoticeSeenCoroutine(viewModel, null), 3) }
    RouteColumn("Новости", viewModel) {
        if (viewModel.notices.value.isEmpty()) Text("Новостей нет", color = Color.Gray)
        for (notice in viewModel.notices.value.sortedByDescending { it.createdAt }) RouteRow(notice.template, notice.createdAt)
    }
}

/**
 * Any other route: the opened order (its current state once it is the driver's), else the current
 * or the selected one, with its actions; the driver's own order also opens its navigator sheet.
 */
@Composable
fun OrderDetailsScreen(viewModel: DriverViewModel) {
    val context = LocalContext.current
    val current = viewModel.getCurrentOrderValue()
    val opened = viewModel.orderDetails as? Order
    val order = opened?.let { o -> current?.takeIf { it.orderId == o.orderId } ?: o } ?: current ?: viewModel.selectedOrder.value
    RouteColumn("Заказ", viewModel) {
        if (order == null) {
            Text("Заказ не выбран", color = Color.Gray)
        } else {
            val mine = order.orderId == current?.orderId
            RouteRow("№${order.orderNumber} · ${order.status}", "${order.pickupAddress} → ${order.dropoffAddress}")
            order.comment?.let { RouteRow("Комментарий", it) }
            order.clientName?.let { RouteRow("Пассажир", it) }
            if (mine && order.hasClientPhoto) {
                LaunchedEffect(order.orderId) { viewModel.maybeLoadOrderCache(order) }
                ClientAvatar(viewModel.getClientPhoto(order), order.clientName ?: "Пассажир", 48)
            }
            for ((label, kind) in orderActionKinds(order, mine)) RouteRow(label) { OrderActions(viewModel, order, kind).invoke() }
            if (mine) {
                RouteRow("Навигатор и адрес") { viewModel.showOrderActionSheet(order) }
                if (viewModel.sheet?.orderId == order.orderId) {
                    val open = remember(order.orderId) { mutableStateOf(true) }
                    LaunchedEffect(open.value) { if (!open.value) viewModel.dismissOrderSheet() }
                    OrderBottomSheetContent(context, viewModel, order, open)
                }
            }
        }
    }
}

/** The strip under the status bar above the tabs; it takes the surface colour unless the map shows through. */
@Composable
fun ProfileWidgets(isMapVisible: Boolean, modifier: Modifier) {
    Box(
        modifier = modifier.fillMaxWidth().height(0.dp)
            .then(if (isMapVisible) Modifier else Modifier.background(MaterialTheme.colorScheme.surface))
    )
}

/** The feed sheet's bar on the work, map and orders routes: refresh the offers or hide the sheet. */
@Composable
fun OrderBottomSheetContent(showMap: Boolean, onRefresh: () -> Unit, onDismiss: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .then(if (showMap) Modifier.background(MaterialTheme.colorScheme.surface) else Modifier)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("Заказы рядом", modifier = Modifier.weight(1f))
        TextButton(onClick = onRefresh) { Text("Обновить") }
        TextButton(onClick = onDismiss) { Text("✕") }
    }
}

/** A switch row over one boolean preference. */
@Composable
private fun PrefSwitchRow(viewModel: DriverViewModel, title: String, key: String, default: Boolean) {
    val checked = remember(key) { mutableStateOf(viewModel.prefs.getBoolean(key, default)) }
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, modifier = Modifier.weight(1f))
        Switch(checked = checked.value, onCheckedChange = {
            checked.value = it
            viewModel.prefs.edit().putBoolean(key, it).apply()
        })
    }
    HorizontalDivider()
}

/** The "sounds" route: the alert preferences the notifier reads (vibration, voice, long sound, volume boost). */
@Composable
fun AlertSettingsScreen(viewModel: DriverViewModel) {
    RouteColumn("Звуки", viewModel) {
        PrefSwitchRow(viewModel, "Вибрация", "alertVibration", true)
        PrefSwitchRow(viewModel, "Голосовое оповещение", "alertVoice", false)
        PrefSwitchRow(viewModel, "Длинный звук заказа", "alertLongOrder", false)
        PrefSwitchRow(viewModel, "Усиление громкости", "alertBoostVolume", true)
    }
}

/** The "ringtones" route: the sound of each alert kind, picked with the system ringtone picker. */
@Composable
fun RingtoneSettingsScreen(viewModel: DriverViewModel, context: Context) {
    val pendingKind = remember { mutableStateOf<Any?>(null) }
    val enabled = remember { mutableStateOf<Any?>(null) }
    // Which kinds are set to no sound ("-"); the listen buttons are off for those.
    val message = remember { mutableStateOf<Any?>(AlertSoundType.entries.associateWith { AlertSettings.prefs(context).getString("alertSound_${it.key}", null) == "-" }) }
    // The names of the chosen sounds, as the picker's result stores them.
    fun chosenNames() = AlertSoundType.entries.mapNotNull { t -> AlertSettings.soundName(context, t)?.let { t to it } }.toMap()
    val soundNames: MutableState<Map<AlertSoundType, String>> = remember { mutableStateOf(chosenNames()) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        AlertSettingsHandler(context, pendingKind, enabled, message, 1).invoke(it)
        soundNames.value = chosenNames()
    }
    RouteColumn("Мелодии", viewModel) {
        SoundSettingsList(context, launcher, viewModel, soundNames, pendingKind, message)
    }
}

/** The "overlay" route: the floating order-count widget over other apps. */
@Composable
fun OverlaySettingsScreen(viewModel: DriverViewModel, context: Context) {
    val pendingKind = remember { mutableStateOf<Any?>(null) }
    val enabled = remember { mutableStateOf<Any?>(OverlayPermissions.isOverlayEnabled(context)) }
    val message = remember { mutableStateOf<Any?>("") }
    RouteColumn("Виджет", viewModel) {
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Показывать число заказов поверх других приложений", modifier = Modifier.weight(1f))
            Switch(
                checked = enabled.value == true,
                onCheckedChange = { AlertSettingsHandler(context, pendingKind, enabled, message, 0).invoke(it) },
            )
        }
        val text = message.value as? String
        if (!text.isNullOrBlank()) Text(text, color = Color.Gray)
    }
}

/** The "settings" route: the profile's navigator and clearing the photo cache. */
@Composable
fun NavigatorSettingsScreen(viewModel: DriverViewModel) {
    RouteColumn("Настройки", viewModel) {
        RouteRow("Навигатор", viewModel.getProfile()?.navigator ?: "—")
        RouteRow("Очистить кэш фото") { viewModel.clearCaches() }
    }
}

/**
 * The "order-lists" route: the feed's categories (FeedRow) in the saved order. ↑/↓ on a card
 * (ListContent) moves it; «Изменить порядок» lets the cards be dragged and «Готово» saves the order.
 */
@Composable
fun OrderListsScreen(viewModel: DriverViewModel) {
    val haptic = LocalHapticFeedback.current
    val editing = remember { mutableStateOf<Any?>(false) }
    val dragOrder = remember { mutableStateOf<Any?>(emptyList<String>()) }
    val positions = LinkedHashMap(viewModel.categoryOrder.value.withIndex().associate { it.value to it.index })
    val rows = ArrayList(viewModel.feed.categories.map { FeedRow(it.id, it.title, it.count, LoadState.FRESH, null, null) }.sortedBy { positions[it.id] ?: Int.MAX_VALUE })
    val listState = rememberLazyListState()
    @Suppress("UNCHECKED_CAST")
    val reorder = rememberReorderableLazyListState(listState, onMove = ReorderSuspendLambda(haptic, rows, dragOrder, positions, null) as suspend CoroutineScope.(LazyListItemInfo, LazyListItemInfo) -> Unit)
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { viewModel.goBack() }) { Text("←") }
            Text("Списки заказов", modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            if (editing.value == true) TextButton(onClick = PayoutActions(viewModel, dragOrder, editing, 0)) { Text("Готово") }
            else TextButton(onClick = { CollectAddressesAction(haptic, rows, editing, dragOrder)() }) { Text("Изменить порядок") }
        }
        androidx.compose.foundation.lazy.LazyColumn(state = listState) {
            items(OrderListContent.orderedIds(rows, dragOrder, positions), key = { it }) { id ->
                ReorderableListItem(reorder, id, enabled = editing.value == true) {
                    Box(Modifier.draggableHandle(onDragStarted = { EventDispatchAction(haptic)() })) {
                        ListContent(rows.first { it.id == id }, rows, viewModel).invoke(J.p_2.wrap(androidx.compose.runtime.currentComposer), 0)
                    }
                }
            }
        }
    }
}

/** The "about" route: the app's version and its site pages. */
@Composable
fun AboutScreen(viewModel: DriverViewModel, context: Context) {
    val version = remember(context) { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
    RouteColumn("О приложении", viewModel) {
        RouteRow("Версия", version)
        RouteRow("Контакты") { context.openSiteLink("contacts.html") }
        RouteRow("Условия для водителей") { context.openSiteLink("driver-terms.html") }
        RouteRow("Пользовательское соглашение") { context.openSiteLink("terms.html") }
        RouteRow("Политика конфиденциальности") { context.openSiteLink("privacy.html") }
    }
}

/**
 * Under the GPS banner: the overlay-permission card while the widget is on without the permission,
 * and the do-not-disturb row while DND would silence the alerts.
 */
@Composable
fun PermissionNotices(context: Context) {
    val granted = remember { mutableStateOf(OverlayPermissions.isOverlayPermissionGranted(context)) }
    if (OverlayPermissions.isOverlayEnabled(context) && !granted.value) PermissionNoticeContent(0, context, granted)
    val manager = context.getSystemService(NotificationManager::class.java) ?: return
    if (manager.currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL && !manager.isNotificationPolicyAccessGranted) {
        PermissionNoticeContent(1, context, granted)
    }
}

/** The notice of a cancelled order over the tabs (OrderContent 4); its bar runs down and the notice goes (loaderDelay). */
@Composable
fun showCancelledOrderNotification(viewModel: DriverViewModel, notice: CancellationNotice) {
    val progress = remember(notice) { Animatable(1f) }
    LaunchedEffect(notice) { loaderDelay(progress, false, viewModel, notice) }
    androidx.compose.material3.Surface(modifier = Modifier.padding(horizontal = 12.dp), shape = androidx.compose.foundation.shape.RoundedCornerShape(14.dp), color = DriverColors.card) {
        app.update.OrderContent(progress.asState(), "Заказ №${notice.number} отменён", listOfNotNull(notice.reason, notice.actor).joinToString(" · "), 4)()
    }
}
