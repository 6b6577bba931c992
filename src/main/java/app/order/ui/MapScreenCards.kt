package app.order.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.allelin.core.Chat
import ru.allelin.core.Order
import ru.allelin.core.Profile
import ru.allelin.core.VehicleBrief
import ru.allelin.driver.R

// Pieces of the map, messages, services and order-notification screens
// (app/order/screens/OrderScreensKt.kt): the top bar, the cards of the map and the settings cards.

/**
 * The title bar of a tab screen: a back arrow when [onBack] is given, otherwise the menu button
 * (when [showMenuButton]); the [title], clickable through [onTitleClick]; and, when
 * [showStatusToggle], the shift switch (on or off the line, through setOnline).
 */
@Composable
fun ScreenTopBar(
    title: String,
    viewModel: DriverViewModel,
    onTitleClick: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    showMenuButton: Boolean = true,
    showStatusToggle: Boolean = true,
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (onBack != null) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
            }
        } else if (showMenuButton) {
            IconButton(onClick = { ScreenActions(viewModel, 8).a() }) {
                Icon(Icons.Filled.Menu, contentDescription = "Меню")
            }
        }
        Text(
            title,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp)
                .then(if (onTitleClick != null) Modifier.clickable(onClick = onTitleClick) else Modifier),
            style = MaterialTheme.typography.titleLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        if (showStatusToggle) {
            val online = viewModel.isOnline()
            val scope = rememberCoroutineScope()
            Text(
                if (online) "На линии" else "Пауза",
                color = if (online) ColorPalette.Accent else SecondaryTextColor,
                style = MaterialTheme.typography.labelMedium
            )
            Switch(
                checked = online,
                onCheckedChange = { scope.launch { setOnline(viewModel, it) } },
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }
    }
}

/** The selected air order's card on the map: the compact order card (OrderContent 1). */
@Composable
fun AirOrderCardContent(viewModel: DriverViewModel, order: Order) = OrderContent(order, viewModel, 1)

/** The pill that turns following back on; it tells how many times the map was moved by hand. */
@Composable
fun RecenterButtonContent(userMoveCount: MutableIntState) {
    Row(Modifier.padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.MyLocation, contentDescription = null, tint = ColorPalette.OnAccent, modifier = Modifier.size(18.dp))
        Text(
            if (userMoveCount.intValue > 0) "Вернуться к маршруту" else "Следовать за мной",
            modifier = Modifier.padding(start = 8.dp),
            color = ColorPalette.OnAccent,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/** The status banner over the map: the view model's status message and a close button. */
@Composable
fun StatusBannerContent(viewModel: DriverViewModel) {
    Row(Modifier.padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            viewModel.statusMessage.value,
            modifier = Modifier.weight(1f).padding(vertical = 10.dp),
            style = MaterialTheme.typography.bodyMedium
        )
        IconButton(onClick = { viewModel.showStatusBanner.value = false }) {
            Icon(Icons.Filled.Close, contentDescription = "Закрыть")
        }
    }
}

/** The panel of the map when no order is visible; off line it says how to get orders. */
@Composable
fun NoOrdersContent(viewModel: DriverViewModel) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("Заказов поблизости нет", style = MaterialTheme.typography.titleMedium)
        Text(
            if (viewModel.isOnline()) "Новые заказы появятся на карте и в ленте."
            else "Выйдите на линию, чтобы получать заказы.",
            color = SecondaryTextColor,
            style = MaterialTheme.typography.bodyMedium
        )
        TextButton(onClick = { ScreenActions(viewModel, 18).a() }) {
            Text("Открыть ленту", color = ColorPalette.Accent)
        }
    }
}

/** The service's chats (all topics but trips); a click marks the chat read and opens it in the support screen. */
@Composable
fun ServiceChatsCard(chats: List<Chat>, viewModel: DriverViewModel) {
    Column {
        chats.forEachIndexed { index, chat ->
            MenuRow(
                title = chat.title.ifBlank { "Служба поддержки" } + if (chat.unread > 0) " (${chat.unread})" else "",
                subtitle = chat.messages.lastOrNull()?.text,
                showChevron = true,
                showDivider = index < chats.size - 1,
                onClick = {
                    viewModel.activeChat = chat
                    viewModel.activeChatId.value = chat.id
                    viewModel.viewModelScope.launch(block = MarkChatReadCoroutine(viewModel, chat))
                    viewModel.navigateTo("support")
                }
            )
        }
    }
}

/** Shown when the service has written nothing: a way to write to support. */
@Composable
fun EmptyServiceChatsCard(viewModel: DriverViewModel) {
    Column(Modifier.padding(16.dp)) {
        Text("Сообщений от службы пока нет", style = MaterialTheme.typography.titleSmall)
        TextButton(onClick = { viewModel.openKeepingBack { NavigationActions(viewModel, 12).a() } }) {
            Text("Написать в поддержку", color = ColorPalette.Accent)
        }
    }
}

/** Calling the dispatcher and the contacts page (the settings actions 3 and 4). */
@Composable
fun SupportContactCard(viewModel: DriverViewModel) {
    val context = LocalContext.current
    Column {
        MenuRow(title = "Позвонить диспетчеру", showChevron = true, showDivider = true, onClick = SettingsActionRunner(context, 3))
        MenuRow(title = "Контакты службы", showChevron = true, onClick = SettingsActionRunner(context, 4))
    }
}

/** Notifications are off for the app: «Разрешить уведомления» opens its notification settings (PermissionDialogContent 0). */
@Composable
fun NotificationPermissionCard(context: Context) { PermissionDialogContent(context, 0).h(J.p_2.wrap(currentComposer), 0) }

/** Full-screen notices are not allowed (API 34+): the card opens that permission's settings (PermissionDialogContent 1). */
@Composable
fun FullScreenIntentCard(context: Context) { PermissionDialogContent(context, 1).h(J.p_2.wrap(currentComposer), 0) }

/** The system may stop the app in the background: the card opens the battery optimisation settings (PermissionDialogContent 2). */
@Composable
fun BatteryOptimizationCard(context: Context) { PermissionDialogContent(context, 2).h(J.p_2.wrap(currentComposer), 0) }

/** The server setting orderNotifications: notices of new orders; read out as their state (NotificationSoundToggle, muted while off). */
@Composable
fun NotificationOptionsCard(profile: Profile?, viewModel: DriverViewModel) {
    val on = profile?.orderNotifications == true
    Box(Modifier.semantics(properties = NotificationSoundToggle(!on, "Присылать уведомление о каждом новом заказе"))) {
        SettingSwitch("Уведомления о заказах", "Присылать уведомление о каждом новом заказе", on) { viewModel.updateSetting("orderNotifications", it) }
    }
}

/** How new orders are announced: the sound screens and the floating widget. */
@Composable
fun OrderAlertsCard(profile: Profile?, viewModel: DriverViewModel) {
    Column {
        MenuRow(title = "Звуки заказов", showChevron = true, showDivider = true, onClick = { viewModel.openKeepingBack { ScreenActions(viewModel, 26).a() } })
        MenuRow(title = "Мелодии", showChevron = true, showDivider = true, onClick = { viewModel.navigateTo("ringtones") })
        MenuRow(
            title = "Плавающий виджет",
            subtitle = if (profile?.autoAssign == true) "Автоназначение включено" else null,
            showChevron = true,
            onClick = { viewModel.navigateTo("overlay") }
        )
    }
}

/**
 * The services of the driver's cars as the server has them, a card each (ServiceCardContent, its dot
 * green while the service is on); loaded when the card appears. A switched service is saved at once
 * (saveServices), and the switches wait while the save runs.
 */
@Composable
fun DriverServicesCard(viewModel: DriverViewModel, profile: Profile?) {
    LaunchedEffect(profile?.id) { viewModel.loadServices() }
    Column {
        if (viewModel.isLoading) {
            Text("Загрузка…", modifier = Modifier.padding(16.dp), color = SecondaryTextColor)
        }
        for (vehicle in viewModel.serviceVehicles()) {
            Text("${vehicle.make} ${vehicle.model} ${vehicle.plateNumber}".trim(), modifier = Modifier.padding(start = 16.dp, top = 12.dp), style = MaterialTheme.typography.titleSmall)
            for (option in vehicle.options) {
                ServiceCardContent(
                    false, if (option.enabled) ColorPalette.Success else ColorPalette.Muted, option.label, option.hint,
                    R.drawable.ic_service, !viewModel.isUpdating.value, option.enabled, Modifier,
                ) { viewModel.toggleServiceOption(option, vehicle); viewModel.saveServices() }()
            }
        }
    }
}

/** The car shown on the services screen: make, model, colour, plate and class. */
@Composable
fun VehicleCard(vehicle: VehicleBrief?, viewModel: DriverViewModel, profile: Profile?) {
    if (vehicle == null) {
        MenuRow(title = "Автомобиль не указан", subtitle = profile?.fullName, showChevron = true, onClick = { ScreenActions(viewModel, 4).a() })
        return
    }
    MenuRow(
        title = listOf(vehicle.make, vehicle.model).filter { it.isNotBlank() }.joinToString(" "),
        subtitle = listOf(vehicle.color, vehicle.plateNumber, vehicle.vehicleClass).filter { it.isNotBlank() }.joinToString(" · "),
        showChevron = true,
        onClick = { ScreenActions(viewModel, 12).a() }
    )
}
