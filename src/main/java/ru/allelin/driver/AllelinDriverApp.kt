package ru.allelin.driver

import android.content.Context
import android.location.LocationManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.order.ui.ContractDialog
import app.order.ui.ContractScreen
import app.order.ui.DriverHomeScaffold
import app.order.ui.DriverUiState
import app.order.ui.DriverViewModel
import app.order.ui.ErrorLine
import app.order.ui.FilterChangeHandler
import app.order.ui.NotificationStatusCheck
import app.order.ui.OrderActionCallback
import app.order.ui.PeriodicRefreshCoroutine
import app.order.ui.ProfileLoadEffect
import app.order.ui.ReceiptAmountContent
import app.order.ui.ScreenActionRunner
import app.order.ui.ScreenActions
import app.order.ui.ScreenContentLambda
import app.order.ui.StartServiceCoroutine
import app.order.ui.ClearSessionCoroutine
import app.order.ui.bottomSheetHost
import app.order.ui.ShiftBottomNavigation
import app.order.ui.rememberDriverRegistrationScreen
import app.order.ui.setOnline
import app.update.DeferredAction
import app.update.OrderUtils
import app.update.PermissionResultHandler
import app.update.UpdateScreen
import app.util.MathUtils
import kotlinx.coroutines.launch
import sound.SoundSettings
import ui.OrderRepository

/**
 * The app's root: the login / registration screen while there is no session, the shift screens
 * with their bottom tabs once logged in, and the update screen over both.
 */
@Composable
fun AllelinDriverApp() {
    val viewModel: DriverViewModel = viewModel()
    val context = LocalContext.current
    // Each "open=orders" intent bumps the counter (MainActivity), and each bump opens the feed.
    val openOrders = OrderRepository.autoOpenRequests.value
    LaunchedEffect(openOrders) {
        if (openOrders > 0) viewModel.openTab("orders")
    }
    // On shift the line service runs; going off shift stops it (StartServiceCoroutine, ServiceControl).
    val online = viewModel.isOnline()
    val lineStarted = remember { mutableStateOf(false) }
    LaunchedEffect(online) {
        if (online || lineStarted.value) {
            lineStarted.value = online
            c3.w_2.s(viewModel.viewModelScope, null, null, StartServiceCoroutine(viewModel, context.applicationContext, SoundSettings(true), null), 3)
        }
    }
    // Going on line loads the notices: the «Ещё» badge and the new-notices dialog (ClearSessionCoroutine).
    LaunchedEffect(online) { if (online) c3.w_2.s(this, null, null, ClearSessionCoroutine(viewModel, null), 3) }
    MaterialTheme(colorScheme = darkColorScheme()) {
        Surface(modifier = Modifier.fillMaxSize()) {
            if (!viewModel.loggedIn.value) {
                val screen = rememberDriverRegistrationScreen(viewModel)
                // While a sent application waits for approval, its check repeats every 12 s.
                val pending = viewModel.pendingDriver.orEmpty()
                if (pending.isNotBlank()) LaunchedEffect(pending) { PeriodicRefreshCoroutine(viewModel).invoke(this) }
                Box(modifier = Modifier.fillMaxSize().systemBarsPadding().verticalScroll(rememberScrollState())) {
                    screen()
                }
            } else {
                // Going on line asks for the location (and notification) permission where it is missing.
                // A grant runs the pending GPS restart, so the line service (which stops without the
                // permission) starts again; each resume rechecks (PermissionResultHandler 1). A final
                // refusal takes the shift off line and says why.
                val alerts = remember { mutableStateOf<Any?>(MathUtils.isAlertsAllowed(context)) }
                val pending = remember { mutableStateOf<Any?>(null) }
                val located = remember { mutableStateOf<Any?>(false) }
                val refused = remember { mutableStateOf<Any?>(false) }
                val restartGps = { if (viewModel.isOnline()) DeferredAction(context, 10, viewModel)() }
                lateinit var permissions: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
                permissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                    PermissionResultHandler(context, alerts, pending, permissions as ManagedActivityResultLauncher<Any?, Any?>)(it)
                    if (!MathUtils.hasBasicPermission(context) && !MathUtils.shouldShowRationale(context)) {
                        refused.value = true
                        viewModel.setSupportText("Нет доступа к геопозиции — вы не на линии. Разрешите его, чтобы получать заказы рядом")
                        viewModel.viewModelScope.launch { setOnline(viewModel, false) }
                    }
                }
                // Back from the location settings the activity resumes, and the resume check runs the pending restart.
                val locationSettings = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {}
                val owner = LocalLifecycleOwner.current
                DisposableEffect(owner) { PermissionResultHandler(owner, context, alerts, pending)(this) as DisposableEffectResult }
                // On line without the permission the request goes out; 2.5 s after going on line the
                // notification check warns when order alerts can't reach the driver.
                LaunchedEffect(online) {
                    if (online && !MathUtils.hasBasicPermission(context)) {
                        pending.value = restartGps
                        MathUtils.requestPermissions(permissions, context)
                    }
                    if (online) NotificationStatusCheck(viewModel).checkNotifications()
                }
                Scaffold(
                    // The error line (sosText) over the screen the driver is on, but «Настройки» and «Документы», which show it themselves.
                    topBar = {
                        val route = viewModel.getCurrentRoute()
                        if (route != "settings" && !(route == "profile" && viewModel.currentSection.value == "docs")) {
                            ErrorLine(viewModel, Modifier.statusBarsPadding().padding(horizontal = 16.dp))
                        }
                    },
                    bottomBar = {
                        ShiftBottomNavigation(
                            viewModel.currentTab(),
                            // A tap on the tab shown clears the «Лента» filter (OrderActionCallback 10).
                            { OrderActionCallback(viewModel, 10)(it); viewModel.openTab(it) },
                            viewModel.pendingOrdersCount.intValue,
                            viewModel.unreadCount,
                            viewModel.noticeCount,
                        )
                    }
                ) { padding ->
                    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    DriverHomeScaffold(
                        padding,
                        // Material's compact height class: under 480 dp.
                        LocalConfiguration.current.screenHeightDp < 480,
                        viewModel,
                        // The location banner's «Включить»: the permission, then the location settings, then the GPS restart.
                        DriverUiState(LocationManagerCompat.isLocationEnabled(locationManager)) {
                            FilterChangeHandler(context, permissions, located, refused, pending, locationSettings, 2)(restartGps)
                        },
                        context,
                    )
                }
                // The contract screen over the tabs while its flag is up: ProfileLoadEffect raises it
                // once for a driver on line whose contract is required, ScreenActions 28 and
                // DocumentIssueNavigator on a tap; ‹ Назад clears it (ScreenActions 5).
                LaunchedEffect(viewModel.profile, online) { c3.w_2.s(this, null, null, ProfileLoadEffect(viewModel, null), 3) }
                val contractText = remember { mutableStateOf(false) }
                if (viewModel.loading.value) {
                    val profile = viewModel.profile
                    ContractScreen(
                        profile,
                        viewModel,
                        hasInn = !profile?.selfEmployedInn.isNullOrBlank(),
                        hasPermit = !profile?.permitNumber.isNullOrBlank(),
                        hasCar = profile?.vehicles?.isNotEmpty() == true,
                        onSign = remember(viewModel) { { ScreenActions(viewModel, 5).a() } },
                        host = contractText,
                    )
                }
                if (contractText.value) ContractDialog(viewModel) { contractText.value = false }
            }
            // The view model's confirm dialog: confirm runs its action (ScreenContentLambda 5), dismiss
            // clears it (ScreenActionRunner 5).
            viewModel.dialog?.let { dialog ->
                AlertDialog(
                    onDismissRequest = { ScreenActionRunner(viewModel, 5).invoke() },
                    confirmButton = { ScreenContentLambda(viewModel, 5, dialog).invoke(J.p_2.wrap(currentComposer), 0) },
                    dismissButton = { TextButton(onClick = { ScreenActionRunner(viewModel, 5).invoke() }) { Text("Отмена") } },
                    title = { Text(dialog.title) },
                    text = dialog.subtitle?.let { { Text(it) } },
                )
            }
            // A shopping order's completion asks the receipt amount (OrderActions 10): confirm checks
            // it against the budget and completes (ScreenActionRunner 6), «Отмена» drops it (ScreenActionRunner 7),
            // and so does a dismiss while no completion runs (ScreenActions 24).
            viewModel.lastError.value?.let { order ->
                AlertDialog(
                    onDismissRequest = { ScreenActions(viewModel, 24).a() },
                    confirmButton = { TextButton(onClick = { ScreenActionRunner(viewModel, 6).invoke() }) { Text("Завершить") } },
                    dismissButton = { TextButton(onClick = { ScreenActionRunner(viewModel, 7).invoke() }) { Text("Отмена") } },
                    title = { Text("Сумма по чеку") },
                    text = { ReceiptAmountContent(viewModel, OrderUtils.parseAmount(order.goodsBudget).toInt()) },
                )
            }
            // New notices, loaded once on line (ClearSessionCoroutine), are announced.
            bottomSheetHost(viewModel)
            UpdateScreen()
        }
    }
}
