/*
 * Draws one of eleven small Compose blocks for a driver screen from a single class. invoke()
 * branches on caseIndex, and each render method casts the untyped state, extra and viewModel slots
 * to the types its block needs, so the same slot means something different from case to case. A
 * caller must pass the slot types that its case expects, or the cast throws ClassCastException
 * while composing. Click handlers are built as helper objects inside remember, so the same
 * instance survives recomposition until one of its keys changes.
 */
package app.update

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.Avatar
import app.forms.InputField
import app.order.ui.NavigationActions as DriverAction
import app.order.ui.DriverColors
import app.order.ui.DriverLabels
import app.order.ui.DriverViewModel
import app.order.ui.OverlayPermissions
import app.order.ui.ScreenActionRunner as MenuAction
import app.order.ui.MenuRow
import app.order.ui.OwnerActions as OrderAction
import app.order.ui.OrderActionButton
import app.order.ui.SettingSwitch
import app.order.ui.StateUpdater
import app.progress.ProgressSource
import ru.allelin.core.Order
import ru.allelin.core.Profile
import ru.allelin.core.ReleaseInfo
import ru.allelin.core.VehicleBrief

/**
 * Several small composable blocks; [caseIndex] selects which one is drawn and
 * how [state], [extra] and [viewModel] are interpreted.
 */
class OrderContent(val state: Any?, val extra: Any?, val viewModel: Any?, val caseIndex: Int) {

    /**
     * Builds the loud-signal case: the Context goes into the viewModel slot and caseIndex is fixed
     * at 3, so invoke() draws renderLoudSignalSwitch.
     */
    constructor(context: Context, state: MutableState<Boolean>, extra: MutableState<*>) : this(state, extra, context, 3)

    @Composable
    operator fun invoke() {
        // caseIndex values 0 to 9 pick a block directly; any other value, including negatives,
        // falls through to the passenger card.
        when (caseIndex) {
            0 -> renderUpdateActions()
            1 -> renderSearch()
            2 -> renderVehicleMenu()
            3 -> renderLoudSignalSwitch()
            4 -> renderCancelNotice()
            5 -> renderGpsWarning()
            6 -> renderServicesMenu()
            7 -> renderActiveOrder()
            8 -> renderListenButton()
            9 -> renderOrderStatus()
            else -> renderPassengerCard()
        }
    }

    @Composable
    private fun renderUpdateActions() {
        // Nothing at all is drawn while the updater reports busy, so both buttons disappear during
        // that time and come back when it finishes.
        val prompt = state as AppUpdater
        if (!prompt.isBusy()) {
            Row {
                val info = extra as ReleaseInfo
                // The install button appears only when isTrustedUrl accepts the release URL; the
                // "later" button is shown either way.
                if (isTrustedUrl(info.url)) {
                    val context = viewModel as Context
                    // Keyed on context and info, so a new DeferredAction is created only when
                    // either of them changes.
                    val onInstall = remember(context, info) { DeferredAction(context, 0, info) }
                    TextButton(onClick = { onInstall() }, content = openInBrowserButtonContent)
                }
                // The bound reference to dismiss is rebuilt only when a different updater instance
                // is passed.
                val onLater = remember(prompt) { prompt::dismiss }
                TextButton(onClick = onLater, content = laterButtonContent)
            }
        }
    }

    @Composable
    private fun renderSearch() {
        Column(modifier = Modifier.fillMaxWidth()) {
            // In this case viewModel holds the query text, state holds the result list and extra
            // holds the selection callback.
            val query = viewModel as MutableState<String>
            // remember has no keys here, so the first StateUpdater, bound to the first query
            // state, is kept for as long as this block stays in composition.
            val onQueryChange = remember { StateUpdater(0, query as MutableState<Any?>) }
            InputField(query.value, onQueryChange, "Поиск", Modifier.fillMaxWidth())
            val results = state as List<*>
            // An empty list shows the "nothing found" hint instead of the list, so LazyColumn is
            // never composed with zero items.
            if (results.isEmpty()) {
                Text(
                    "Ничего не найдено",
                    modifier = Modifier.padding(top = 12.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                )
            } else {
                val onSelect = extra as Function1<*, *>
                // The list content is rebuilt only when the results or the callback change; the
                // 360 dp height cap makes longer lists scroll inside that space.
                val listContent = remember(results, onSelect) { ResultList(results, 2, onSelect) }
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp).padding(top = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    content = listContent,
                )
            }
        }
    }

    @Composable
    private fun renderVehicleMenu() {
        // A null vehicle gives the "car not linked" subtitle; otherwise make, model and plate are
        // joined, e.g. make Lada, model Vesta, plate A123BC gives "Lada Vesta · A123BC".
        val vehicle = state as VehicleBrief?
        val vehicleText = if (vehicle == null) {
            "Машина не привязана"
        } else {
            "${vehicle.make} ${vehicle.model} · ${vehicle.plateNumber}"
        }
        val icon = B3.m_2.D()
        val model = extra as DriverViewModel
        // Both rows share the same model key, so their actions are recreated together when the
        // view model instance changes.
        val onPhotoReport = remember(model) { DriverAction(model, 20) }
        MenuRow(
            title = "Фотоотчёт автомобиля",
            subtitle = vehicleText,
            icon = icon,
            showChevron = true,
            showDivider = true,
            onClick = onPhotoReport::invoke,
        )
        // A null profile is treated like documents not accepted, so the subtitle asks the driver
        // to fill them in.
        val profile = viewModel as Profile?
        val documentsText = if (profile != null && profile.documentsAccepted) "Приняты" else "Заполнить один раз"
        val onDocuments = remember(model) { DriverAction(model, 21) }
        MenuRow(
            title = "Документы",
            subtitle = documentsText,
            icon = Icons.Filled.Badge,
            showChevron = true,
            onClick = onDocuments::invoke,
        )
    }

    @Composable
    private fun renderLoudSignalSwitch() {
        val loudSignal = state as MutableState<Boolean>
        // Reading value here subscribes this block to the state, so the switch redraws when the
        // flag changes elsewhere.
        val checked = loudSignal.value
        val context = viewModel as Context
        // Keyed only on context, so the loudSignal and extra states captured on first creation
        // stay bound even if different ones are passed later.
        val onCheckedChange = remember(context) { ScreenActionHandler(context, loudSignal, extra as MutableState<*>, 2) }
        SettingSwitch(
            "Длинный и громкий сигнал",
            "8 секунд вместо короткого писка — слышно в машине",
            checked,
            onCheckedChange::invoke,
        )
    }

    // Notice with a cancel icon, two lines of text and a thin progress bar below.
    @Composable
    private fun renderCancelNotice() {
        Column {
            Row(
                modifier = Modifier.padding(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // contentDescription is null, so accessibility services skip the icon and the two
                // text lines carry the meaning.
                Icon(
                    Icons.Filled.Cancel,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = DriverColors.alert,
                )
                Column(modifier = Modifier.weight(1f).padding(start = 10.dp)) {
                    // extra supplies the bold title and viewModel the muted second line; each line
                    // is cut off with an ellipsis after two lines.
                    Text(
                        extra as String,
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Text(
                        viewModel as String,
                        modifier = Modifier.padding(top = 2.dp),
                        color = DriverColors.muted,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            val progress = state
            // state is passed on untyped; ProgressSource is recreated only when that value
            // changes.
            val progressValue = remember(progress) { ProgressSource(3, progress) }
            // The bar sits under the row at full width and 2 dp height, using the alert color
            // against the track color.
            LinearProgressIndicator(
                progress = progressValue,
                modifier = Modifier.fillMaxWidth().height(2.dp),
                color = DriverColors.alert,
                trackColor = DriverColors.track,
            )
        }
    }

    @Composable
    private fun renderGpsWarning() {
        Row(
            modifier = Modifier.padding(start = 16.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Reading the MutableState value makes the minute count in the text update on
            // recomposition.
            val minutes = (viewModel as MutableState<Long>).value
            // weight(1f) gives the text whatever width is left, so both buttons keep their natural
            // size at the row's end.
            Text(
                "GPS не обновлялся $minutes мин. Проверьте геолокацию.",
                modifier = Modifier.weight(1f),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium,
            )
            // In this case state and extra are the click handlers for the primary and secondary
            // buttons.
            TextButton(onClick = state as () -> Unit, content = DriverLabels.gpsPrimary)
            TextButton(onClick = extra as () -> Unit, content = DriverLabels.gpsSecondary)
        }
    }

    @Composable
    private fun renderServicesMenu() {
        val servicesIcon = T2.a_2.F()
        // The slots differ from the other menu: state is the view model, extra the profile, and
        // viewModel the Context used for the overlay check.
        val model = state as DriverViewModel
        val onServices = remember(model) { MenuAction(model, 18) }
        MenuRow(
            title = "Сервисы",
            icon = servicesIcon,
            showChevron = true,
            showDivider = true,
            onClick = onServices::invoke,
        )
        val moneyIcon = F1.f_2.z()
        val profile = extra as Profile?
        val balanceText = if (profile == null) {
            "Баланс и выплаты"
        } else {
            OrderUtils.formatBalance(profile) + " на балансе"
        }
        val onMoney = remember(model) { MenuAction(model, 19) }
        MenuRow(
            title = "Деньги",
            subtitle = balanceText,
            icon = moneyIcon,
            showChevron = true,
            showDivider = true,
            onClick = onMoney::invoke,
        )
        val widgetIcon = T2.a_2.F()
        // The overlay permission is checked during each composition, and its result only switches
        // the subtitle text.
        val widgetText = if (OverlayPermissions.isOverlayEnabled(viewModel as Context)) {
            "Включён · счётчик заказов"
        } else {
            "Счётчик заказов поверх экранов"
        }
        // All four rows use the same model key, and each passes its own code to MenuAction; only
        // the first two rows draw a divider.
        val onWidget = remember(model) { MenuAction(model, 20) }
        MenuRow(
            title = "Плавающий виджет",
            subtitle = widgetText,
            icon = widgetIcon,
            showChevron = true,
            onClick = onWidget::invoke,
        )
        val promoIcon = B3.d_2.x()
        val onPromo = remember(model) { MenuAction(model, 21) }
        MenuRow(
            title = "Промокод",
            subtitle = "Получить бонусы на комиссию",
            icon = promoIcon,
            showChevron = true,
            onClick = onPromo::invoke,
        )
    }

    @Composable
    private fun renderActiveOrder() {
        Column {
            // A non-null state means the driver is already on another order, whose number is
            // quoted; null gives the generic "little time left" text.
            val upcoming = state as Order?
            val body = if (upcoming != null) {
                "Вы сейчас на заказе #${upcoming.orderNumber}."
            } else {
                "До подачи предзаказа осталось мало времени."
            }
            Text(body)
            // extra must be a non-null Order; its scheduled time and cleaned pickup address fill
            // the next two lines.
            val current = extra as Order
            Text(
                "Предзаказ · подача ${OrderUtils.formatTime(current.scheduledFor)}",
                modifier = Modifier.padding(top = 8.dp),
                fontWeight = FontWeight.Bold,
            )
            Text(
                OrderUtils.cleanAddress(current.pickupAddress),
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            val model = viewModel as DriverViewModel
            val profile = model.profile
            // The fine falls back to 30 when the profile or its cancelFine is null, so the text
            // then reads "штраф 30 ₽".
            val fine = profile?.cancelFine ?: 30
            Text(
                "Если не успеваете — заказ уйдёт в общий эфир, с баланса спишется штраф $fine ₽.",
                modifier = Modifier.padding(top = 10.dp),
                color = Color(0xFFFFC7B8),
            )
            Text(
                "Ответьте в течение 5 минут. «Позже» оставит напоминание в «Работе».",
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            val notice = model.noticeText
            // Empty or whitespace-only notice text hides the error line completely.
            if (!notice.value.isBlank()) {
                Text(
                    notice.value,
                    modifier = Modifier.padding(top = 10.dp),
                    color = MaterialTheme.colorScheme.error,
                )
            }
        }
    }

    @Composable
    private fun renderListenButton() {
        // The sound name is only used as the icon's content description; this block draws an icon
        // and handles no clicks.
        val label = "Прослушать: " + state as String
        val playing = (viewModel as MutableState<Map<AlertSoundType, Boolean>>).value
        Icon(
            Icons.Filled.PlayArrow,
            contentDescription = label,
            modifier = Modifier.size(22.dp),
            tint = if (playing[extra as AlertSoundType] == true) DriverColors.muted else DriverColors.accent,
        )
    }

    @Composable
    private fun renderOrderStatus() {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A non-null state switches the dot, the status line and the trailing word to the
            // alert style and to "answer" wording.
            val inbox = state as Order?
            Box(
                modifier = Modifier
                    .size(9.dp)
                    .clip(CircleShape)
                    .background(if (inbox != null) DriverColors.alert else DriverColors.accent),
            )
            Column(modifier = Modifier.weight(1f).padding(start = 10.dp)) {
                val status = if (inbox != null) {
                    "Нужен ответ по предзаказу"
                } else {
                    // extra is only cast when state is null; one offer reads "Предзаказ", any
                    // other count is shown as a number, e.g. 3 gives "Предзаказы: 3" and 0 gives
                    // "Предзаказы: 0".
                    val offers = extra as List<*>
                    if (offers.size == 1) "Предзаказ" else "Предзаказы: ${offers.size}"
                }
                Text(status, color = Color.White, fontWeight = FontWeight.Bold)
                // viewModel must be a non-null Order; its time and address form the single-line
                // subtitle, cut off with an ellipsis.
                val nearest = viewModel as Order
                val subtitle = "Ближайший ${OrderUtils.formatTime(nearest.scheduledFor)} · ${OrderUtils.cleanAddress(nearest.pickupAddress)}"
                Text(
                    subtitle,
                    color = DriverColors.muted,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Text(
                if (inbox != null) "Ответить" else "Открыть",
                color = if (inbox != null) DriverColors.alert else DriverColors.accent,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    @Composable
    private fun renderPassengerCard() {
        Column(modifier = Modifier.padding(14.dp)) {
            val model = state as DriverViewModel
            val order = extra as Order
            val phone = order.clientPhone
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The avatar receives an empty string when the name is null, while the displayed
                // name also falls back to "Пассажир" when it is blank.
                val avatar = model.avatarUrl(order)
                val name = order.clientName
                Avatar(avatar, name ?: "", 44)
                Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                    Text(
                        name?.takeIf { !it.isBlank() } ?: "Пассажир",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // A null or blank phone is replaced by a "phone hidden" notice rather than
                    // being left empty.
                    Text(
                        if (phone != null && !phone.isBlank()) phone else "Телефон пассажира скрыт",
                        modifier = Modifier.padding(top = 2.dp),
                        color = DriverColors.muted,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            Row(
                modifier = Modifier.padding(top = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The call button is added only for a non-blank phone; without it the order-action
                // button takes the whole row through its weight.
                val callNumber = if (phone != null && !phone.isBlank()) phone else null
                if (callNumber != null) {
                    val context = viewModel as Context
                    // Keyed on context and number, so a different phone produces a new
                    // ContextAction.
                    val onCall = remember(context, callNumber) { ContextAction(context, 13, callNumber) }
                    TextButton(
                        onClick = onCall,
                        modifier = Modifier.weight(1f).defaultMinSize(minHeight = 48.dp),
                        content = DriverLabels.callPassenger,
                    )
                }
                // Keyed only on model, so the same OwnerActions instance is reused across
                // different orders for the same view model.
                val onOrderAction = remember(model) { OrderAction(model, 0) }
                TextButton(
                    onClick = onOrderAction::invoke,
                    modifier = Modifier.weight(1f).defaultMinSize(minHeight = 48.dp),
                ) {
                    // OrderActionButton builds the button's label from the order and is called
                    // with the TextButton content's RowScope as its receiver.
                    OrderActionButton(order, 1)(this)
                }
            }
        }
    }
}
