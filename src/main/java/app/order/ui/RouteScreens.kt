package app.order.ui

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import app.ui.chat.ColorPalette
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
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
import app.ui.chat.LazyListContent
import app.ui.chat.SemanticsAction
import app.update.AlertSoundPlayer
import app.update.AlertSoundType
import app.update.DeferredAction
import app.update.ScreenActionRef
import app.ui.chat.ClickAction
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.launch
import ru.allelin.core.Order
import ru.allelin.core.ChatMessage

/**
 * The plain route screens TabContentSwitcher and DriverHomeContent open where the tree had no
 * screen of their own: each is a column of the view model's data with the actions it offers.
 */

/** A route screen's frame: its title with a back action, then its rows, scrolling unless a list of its own [scrolls]. */
@Composable
private fun RouteColumn(title: String, viewModel: DriverViewModel, scrolls: Boolean = true, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.fillMaxSize().then(if (scrolls) Modifier.verticalScroll(rememberScrollState()) else Modifier).padding(horizontal = 16.dp)) {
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

/** The OrderActions kinds an order offers, with their labels (none: the chat button, OrderActionButton 0, for 17, the own order's chat, and 2, a booked order's): the driver's own order, an offer, or a feed order. */
internal fun orderActionKinds(order: Order, mine: Boolean): List<Pair<String?, Int>> = when {
    mine -> listOfNotNull(
        statusTransitions[order.status]?.let { it.second to 10 },
        ("Пассажир не вышел" to 12).takeIf { order.status == "WAITING" },
        null to 17,
        "Отменить заказ" to 9,
    )
    order.booked && order.offerId != null && order.offerAnswer == null -> listOf("Подтвердить предзаказ" to 19, "Отказаться от предзаказа" to 21, null to 2)
    order.booked -> listOf("Начать заказ" to 1, null to 2)
    order.reservedByMe && order.autoOfferedAt != null -> listOf("Принять заказ" to 14, "Отказаться" to 15)
    else -> listOf("Взять заказ" to 4)
}

/** An order of the history list (OrderActionCallback): the same row. */
@Composable
fun CategoryRow(order: Order, viewModel: DriverViewModel) = OrderRow(viewModel, order)

/** The "work" tab: the shift state, the current order, then the driver's preliminary orders. */
@Composable
fun WorkScreen(viewModel: DriverViewModel, context: Context) {
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
        Text("Смена", style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(vertical = 12.dp))
        // The line status: its dot and text (statusRow), announced as a status (SemanticsAction 2).
        val lineStatus = if (viewModel.isOnline()) "Вы на линии" else "Вы не на линии"
        Box(Modifier.semantics(properties = SemanticsAction(lineStatus, 2))) { statusRow(if (viewModel.isOnline()) ColorPalette.Accent else Color.Gray, lineStatus) }
        // Why orders are blocked: the documents' block, then each warning (DocumentIssueNavigator opens the place).
        viewModel.profile?.let { profile ->
            for (issue in listOfNotNull(profile.documentBlock) + profile.documentWarnings) {
                DocumentIssueCard("Открыть", issue === profile.documentBlock, issue.title, profile, viewModel, null, false, issue, profile.documentsAccepted, !profile.canWork, profile.balanceBlocked)
            }
        }
        val current = viewModel.getCurrentOrderValue()
        if (current != null) {
            Text("Текущий заказ", modifier = Modifier.padding(top = 16.dp), style = MaterialTheme.typography.titleMedium)
            OrderRow(viewModel, current)
        }
        // The driver's booked preliminary orders: the nearest, and the one the server asks about; a tap lists them in «Лента».
        val booked = viewModel.feed.booked
        booked.sortedWith(OrderComparator(1)).firstOrNull()?.let { nearest ->
            val inbox = booked.firstOrNull { it.offerId != null && it.offerAnswer == null }
            Surface(modifier = Modifier.fillMaxWidth().padding(top = 16.dp).clickable { ScreenActions(viewModel, 15).a() }, shape = RoundedCornerShape(14.dp)) {
                app.update.OrderContent(inbox, booked, nearest, 9)()
            }
        }
        TextButton(onClick = { ScreenActions(viewModel, 23).a() }) { Text("Обновить") }
    }
}

/**
 * The "menu" tab («Ещё»): the car block and the services block (app.update.OrderContent 2 and 6),
 * the routes no block opens, and the promo-code form once «Промокод» opens it (filterOn).
 */
@Composable
fun ProgressTick(viewModel: DriverViewModel) {
    val context = LocalContext.current
    val profile = viewModel.getProfile()
    val scroll = rememberScrollState()
    // Once «Промокод» opens its form, near the end, the menu scrolls down to it (DriverRefreshJob).
    LaunchedEffect(viewModel.isFilterOn(), viewModel.selectedRoute.value) { driverRefreshJob(viewModel, scroll) }
    // The routes no block opens, through ScreenActionRunner's route kinds (past 28: the ringtones);
    // the commission is ScreenActions 13.
    val items = listOf(
        28 to "Фильтры",
        26 to "Списки заказов",
        17 to "Уведомления о заказах",
        16 to "Новости",
        27 to "Звуки",
        29 to "Мелодии",
        23 to "Настройки",
        22 to "Поддержка",
        24 to "О приложении",
    )
    Column(modifier = Modifier.fillMaxSize().verticalScroll(scroll).padding(horizontal = 16.dp)) {
        Text("Ещё", style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(vertical = 12.dp))
        app.update.OrderContent(profile?.vehicles?.firstOrNull(), viewModel, profile, 2)()
        RouteRow("Город") { ScreenActionRunner(viewModel, 25).invoke() }
        RouteRow("Комиссия") { ScreenActions(viewModel, 13).a() }
        for ((kind, title) in items) RouteRow(title) { ScreenActionRunner(viewModel, kind).invoke() }
        app.update.OrderContent(viewModel, profile, context, 6)()
        if (viewModel.isFilterOn()) PromoCodeForm(viewModel)
        // ScreenActionRef: kind 28 asks to delete the account, any kind past it to log out.
        RouteRow("Выйти из аккаунта") { ScreenActionRef(29, viewModel).invoke() }
        RouteRow("Удалить аккаунт") { ScreenActionRef(28, viewModel).invoke() }
    }
}

/** The promo-code form: the code (OrderActionCallback 1), its message, redeem and close (NavigationClickHandler 7 and 8). */
@Composable
private fun PromoCodeForm(viewModel: DriverViewModel) {
    OutlinedTextField(
        value = viewModel.reviewText.value,
        onValueChange = { OrderActionCallback(viewModel, 1).invoke(it) },
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        label = { Text("Промокод") },
    )
    if (viewModel.loginStatus.isNotBlank()) Text(viewModel.loginStatus, color = Color.Gray)
    Row {
        TextButton(onClick = { NavigationClickHandler(viewModel, 7).invoke() }) { Text("Активировать") }
        TextButton(onClick = { NavigationClickHandler(viewModel, 8).invoke() }) { Text("Закрыть") }
    }
}

/** The "city" route: the automatic city switch (CityAutoSettingSaver), then the server's cities (ListSectionContent 1). */
@Composable
fun CityPickerScreen(viewModel: DriverViewModel) {
    LaunchedEffect(Unit) {
        runCatching { viewModel.api.getCities() }
            .onSuccess { viewModel.cities.value = it }
            .onFailure { viewModel.showError(it.message ?: "Не удалось загрузить города") }
    }
    RouteColumn("Город", viewModel, scrolls = false) {
        ErrorLine(viewModel)
        toggleRow("Автоматически", "Город по геолокации", viewModel.getProfile()?.cityAuto ?: true) {
            viewModel.viewModelScope.launch(block = CityAutoSettingSaver(viewModel, it))
        }
        LazyColumn(content = ListSectionContent(ArrayList(viewModel.cities.value), viewModel, 1))
    }
}

/** The "commission" route: the profile's commission with the company's name (ScreenContentLambda 4), tax and acquiring rates. */
@Composable
fun CommissionScreen(viewModel: DriverViewModel) {
    val profile = viewModel.getProfile()
    RouteColumn("Комиссия", viewModel) {
        if (profile != null) ScreenContentLambda(profile, profile.company?.name.orEmpty()).invoke(J.p_2.wrap(currentComposer), 0)
        RouteRow("Налог", profile?.taxPercent?.let { "$it %" } ?: "—")
        RouteRow("Эквайринг", profile?.acquiringPercent?.let { "$it %" } ?: "—")
    }
}

/** A chat's frame: ← [onClose], the [top] rows, the messages (LazyListContent [kind]: 0 the passenger's, else support's), then [text] and «Отправить». */
@Composable
private fun ChatColumn(title: String, onClose: () -> Unit, messages: List<ChatMessage>, kind: Int, text: MutableState<String>, onSend: () -> Unit, top: @Composable () -> Unit = {}) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onClose) { Text("←") }
            Text(title, style = MaterialTheme.typography.titleLarge)
        }
        top()
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) { LazyListContent(kind, messages)(this) }
        OutlinedTextField(value = text.value, onValueChange = { text.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Сообщение") })
        TextButton(onClick = onSend) { Text("Отправить") }
    }
}

/** The passenger's chat that openChat opens (chatOpen, activeChat): ← closes it (ScreenActions 16), «Отправить» is sendRideChat. */
@Composable
fun RideChatScreen(viewModel: DriverViewModel) =
    ChatColumn("Чат с пассажиром", { ScreenActions(viewModel, 16).a() }, viewModel.activeChat?.messages.orEmpty(), 0, viewModel.chatSearch, viewModel::sendRideChat)

/**
 * The "support" route: the support chats (ScreenContentLambda 2, a tap opens one: DeferredAction 3), the open one's
 * messages and a message into its topic (ChatListLoader); with none open, the support text (ClearOrderReference).
 */
@Composable
fun SupportScreen(viewModel: DriverViewModel, context: Context) {
    LaunchedEffect(Unit) { viewModel.loadSupportChat() }
    val opened = viewModel.chats.firstOrNull { it.id == viewModel.chatId.value }
    val send: () -> Unit = if (opened == null) ClearOrderReference(viewModel) else {
        { viewModel.viewModelScope.launch { ChatListLoader(viewModel, opened.topic, viewModel.chatInput.value, null) }; Unit }
    }
    ChatColumn("Поддержка", viewModel::goBack, opened?.messages.orEmpty(), 1, if (opened == null) viewModel.supportMessage else viewModel.chatInput, send) {
        ScreenContentLambda(ArrayList(viewModel.chats), 2, viewModel).invoke(J.p_2.wrap(currentComposer), 0)
    }
}

/** The "notices" route: the server's notices, newest first; once shown they are marked seen. */
@Composable
fun NoticesScreen(viewModel: DriverViewModel) {
    // The notices shown (loaded on line, ClearSessionCoroutine) count as seen (noticesSeenAt).
    LaunchedEffect(viewModel.notices.value) { c3.w_2.s(this, null, null, NoticeSeenCoroutine(viewModel, null), 3) }
    RouteColumn("Новости", viewModel) {
        if (viewModel.notices.value.isEmpty()) Text("Новостей нет", color = Color.Gray)
        for (notice in viewModel.notices.value.sortedByDescending { it.createdAt }) RouteRow(notice.template, app.update.OrderUtils.formatDateTime(notice.createdAt))
    }
}

/**
 * «Лента» ("orders"): the feed's orders as cards, timed by the server clock (TimerTickCoroutine),
 * with the sheet of the card tapped (showOrderActionSheet), as the feed now holds that order; any
 * other route is an opened order ([OrderDetailsScreen]).
 */
@Composable
fun orderDetails(viewModel: DriverViewModel) {
    if (viewModel.getCurrentRoute() != "orders") return OrderDetailsScreen(viewModel)
    val now = remember { mutableStateOf(viewModel.currentServerTime()) }
    LaunchedEffect(Unit) { now.keepTimerTicking(viewModel) }
    // "mine-preliminary" (OrderActions 5, ScreenActions 15/21): the driver's booked orders, each as the booked
    // card (OrderContent 4); else the free ones, the scheduled first, by their time, then the nearest first (OrderComparator 0, 1, 4).
    val booked = viewModel.selectedPlate.value == "mine-preliminary"
    val orders = if (booked) viewModel.feed.booked.sortedWith(OrderComparator(2))
    else (viewModel.airOrders + viewModel.feed.preliminary).sortedWith(OrderComparator(0).thenComparing(OrderComparator(1)).thenComparing(OrderComparator(4)))
    val chosen = orders.firstOrNull { it.orderId == viewModel.sheet?.orderId }
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            if (booked) items(orders, key = { it.orderId }) { order ->
                Surface(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp), RoundedCornerShape(12.dp), ColorPalette.Card) { OrderContent(order, viewModel, 4) }
            } else ordersListContent(orders, viewModel, false, now)
        }
        if (chosen != null) {
            Surface(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                color = ColorPalette.Card,
                shadowElevation = 8.dp,
            ) {
                Column(modifier = Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
                    TextButton(onClick = { viewModel.dismissOrderSheet() }) { Text("Закрыть") }
                    app.order.screens.OrderScreen(viewModel, chosen)
                }
            }
        }
    }
}

/**
 * An opened order: its current state once it is the driver's, else the current or the selected
 * one. A completed or cancelled order shows as finished, with its payment (OrderContent 6).
 */
@Composable
fun OrderDetailsScreen(viewModel: DriverViewModel) {
    val current = viewModel.getCurrentOrderValue()
    val opened = viewModel.orderDetails as? Order
    // An opened order that is not the current one is read again: by now it may be completed or cancelled.
    if (opened != null && opened.orderId != current?.orderId) {
        LaunchedEffect(opened.orderId, current?.orderId) {
            runCatching { viewModel.api.getClientOrder(opened.orderId) }.onSuccess { viewModel.orderDetails = it }
        }
    }
    val order = opened?.let { o -> current?.takeIf { it.orderId == o.orderId } ?: o } ?: current ?: viewModel.selectedOrder.value
    if (order?.status == "COMPLETED" || order?.status == "CANCELLED") return OrderContent(order, viewModel, 6)
    RouteColumn("Заказ", viewModel) {
        if (order == null) Text("Заказ не выбран", color = Color.Gray) else app.order.screens.OrderScreen(viewModel, order)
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

/**
 * The "sounds" route: SettingsScreen2 over the alert preferences the notifier reads (volume,
 * boost, vibration, voice, output), then the long order sound switch (app.update.OrderContent 3).
 */
@Composable
fun AlertSettingsScreen(viewModel: DriverViewModel) {
    val context = LocalContext.current
    val prefs = viewModel.prefs
    val volume = remember { mutableIntStateOf(prefs.getInt("alertVolumePercent", 100)) }
    val vibration = remember { mutableStateOf(prefs.getBoolean("alertVibration", true)) }
    val boost = remember { mutableStateOf(prefs.getBoolean("alertBoostVolume", true)) }
    val voice = remember { mutableStateOf(prefs.getBoolean("alertVoice", false)) }
    val noVoiceEngine = remember { mutableStateOf(false) }
    val output = remember { mutableStateOf(prefs.getString("alertOutput", "notification")!!) }
    val longSound = remember { mutableStateOf(prefs.getBoolean("alertLongOrder", false)) }
    val longSoundNote = remember { mutableStateOf("") }
    LaunchedEffect(voice.value) { checkFailedState(noVoiceEngine, voice) }
    RouteColumn("Звуки", viewModel) {
        SettingsScreen2(context, viewModel, volume, vibration, boost, voice, noVoiceEngine, output).Content()
        app.update.OrderContent(context, longSound, longSoundNote)()
        if (longSoundNote.value.isNotBlank()) Text(longSoundNote.value, color = Color.Gray)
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
    // A preview still playing stops when the screen is left.
    DisposableEffect(Unit) { MediaPlayerReleaser() }
    RouteColumn("Мелодии", viewModel) {
        SoundSettingsList(context, launcher, viewModel, soundNames, pendingKind, message)
        // Every kind back to its standard sound (ClickAction 6).
        TextButton(onClick = ClickAction(context, soundNames, message, 6)) { AppPalette.resetSoundsContent.invoke(this, currentComposer, 0) }
    }
}

/**
 * The "overlay" route: the floating order-count widget over other apps, OrderCounterContent's
 * switch (kind 0) and its reset-position card with the live order count (kind 1).
 */
@Composable
fun OverlaySettingsScreen(viewModel: DriverViewModel, context: Context) {
    // Both kinds read whether the overlay may be drawn, so it starts as the current permission.
    val granted = remember { mutableStateOf<Any?>(OverlayPermissions.isOverlayPermissionGranted(context)) }
    val enabled = remember { mutableStateOf<Any?>(OverlayPermissions.isOverlayEnabled(context)) }
    val message = remember { mutableStateOf<Any?>("") }
    RouteColumn("Виджет", viewModel) {
        // The card reads the order count from progressFlow itself; read here, a new count redraws it.
        OverlayPermissions.progressFlow.collectAsState().value
        OrderCounterContent(context, enabled, granted, message, 0).invoke(J.p_2.wrap(currentComposer), 0)
        OrderCounterContent(context, enabled, granted, message, 1).invoke(J.p_2.wrap(currentComposer), 0)
        val text = message.value as? String
        if (!text.isNullOrBlank()) Text(text, color = Color.Gray)
    }
}

/**
 * The "settings" route: the profile's navigator, the order settings (CityScreenContent) and clearing the photo cache.
 * What the sections' cards and a setting that failed to save leave on the error line (sosText) shows on top; ✕ clears it (ScreenActionRunner 2).
 */
@Composable
fun NavigatorSettingsScreen(viewModel: DriverViewModel) {
    RouteColumn("Настройки", viewModel) {
        ErrorLine(viewModel)
        RouteRow("Навигатор", viewModel.getProfile()?.navigator ?: "—")
        for (section in listOf(0, 1, 6)) citylistScreenContent(section, viewModel, viewModel.getProfile())
        RouteRow("Очистить кэш фото") { viewModel.clearCaches() }
    }
}

/** The view model's error line (sosText) while it holds a text; ✕ clears it (ScreenActionRunner 2). */
@Composable
fun ErrorLine(viewModel: DriverViewModel, modifier: Modifier = Modifier) {
    if (viewModel.sosText.isNotBlank()) Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(viewModel.sosText, Modifier.weight(1f), color = MaterialTheme.colorScheme.error)
        TextButton(onClick = { ScreenActionRunner(viewModel, 2)() }) { Text("✕") }
    }
}

/**
 * The "order-lists" route: the feed's categories (FeedRow) in the saved order. ↑/↓ on a card
 * (ListContent) moves it; «Изменить порядок» lets the cards be dragged, «Готово» saves the order and
 * «Отмена» drops it (DeferredAction 5).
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
            if (editing.value == true) {
                TextButton(onClick = { DeferredAction(editing, 5, dragOrder)() }) { DialogActions.cancelTextButton.e(this, J.p_2.wrap(currentComposer), 0) }
                TextButton(onClick = PayoutActions(viewModel, dragOrder, editing, 0)) { Text("Готово") }
            }
            else TextButton(onClick = { CollectAddressesAction(haptic, rows, editing, dragOrder)() }) { Text("Изменить порядок") }
        }
        androidx.compose.foundation.lazy.LazyColumn(state = listState) {
            items(OrderListContent.orderedIds(rows, dragOrder, positions), key = { it }) { id ->
                ReorderableListItem(reorder, id, enabled = editing.value == true) {
                    Box(Modifier.draggableHandle(onDragStarted = CallbackHandler(0, haptic) as (Offset) -> Unit)) {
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
        // «Подписать договор» while none is signed, then the legal pages (ScreenContentLambda 3).
        ScreenContentLambda(viewModel, 3, context).invoke(J.p_2.wrap(currentComposer), 0)
    }
}

/**
 * Under the GPS banner: the overlay-permission card while the widget is on without the permission,
 * and the do-not-disturb row, from when DND would silence the alerts (CacheState.SILENT) until its ✕.
 */
@Composable
fun PermissionNotices(context: Context) {
    val granted = remember { mutableStateOf(OverlayPermissions.isOverlayPermissionGranted(context)) }
    if (OverlayPermissions.isOverlayEnabled(context) && !granted.value) PermissionNoticeContent(0, context, granted)
    val manager = context.getSystemService(NotificationManager::class.java) ?: return
    val silenced = remember { mutableStateOf(app.update.AlertNotifier.dndState(manager) == app.update.CacheState.SILENT) }
    if (silenced.value) PermissionNoticeContent(1, context, silenced)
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
