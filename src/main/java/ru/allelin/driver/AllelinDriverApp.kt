package ru.allelin.driver

import android.content.Context
import android.location.LocationManager
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.order.ui.DriverHomeScaffold
import app.order.ui.DriverUiState
import app.order.ui.DriverViewModel
import app.order.ui.PeriodicRefreshCoroutine
import app.order.ui.ReceiptAmountContent
import app.order.ui.ScreenActionRunner
import app.order.ui.ScreenActions
import app.order.ui.StartServiceCoroutine
import app.order.ui.ClearSessionCoroutine
import app.order.ui.bottomSheetHost
import app.order.ui.ShiftBottomNavigation
import app.order.ui.rememberDriverRegistrationScreen
import app.update.DeferredAction
import app.update.OrderUtils
import app.update.UpdateScreen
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
                Scaffold(
                    bottomBar = {
                        ShiftBottomNavigation(
                            viewModel.currentTab(),
                            viewModel::openTab,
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
                        DriverUiState(LocationManagerCompat.isLocationEnabled(locationManager)),
                        context,
                    )
                }
            }
            // The view model's confirm dialog: confirm runs its action (DeferredAction 11), dismiss
            // clears it (ScreenActionRunner 5).
            viewModel.dialog?.let { dialog ->
                AlertDialog(
                    onDismissRequest = { ScreenActionRunner(viewModel, 5).invoke() },
                    confirmButton = { TextButton(onClick = { DeferredAction(viewModel, 11, dialog).invoke() }) { Text(dialog.confirm) } },
                    dismissButton = { TextButton(onClick = { ScreenActionRunner(viewModel, 5).invoke() }) { Text("Отмена") } },
                    title = { Text(dialog.title) },
                    text = dialog.subtitle?.let { { Text(it) } },
                )
            }
            // A shopping order's completion asks the receipt amount (OrderActions 10): confirm checks
            // it against the budget and completes (ScreenActionRunner 6), dismiss drops it (ScreenActions 24).
            viewModel.lastError.value?.let { order ->
                AlertDialog(
                    onDismissRequest = { ScreenActions(viewModel, 24).a() },
                    confirmButton = { TextButton(onClick = { ScreenActionRunner(viewModel, 6).invoke() }) { Text("Завершить") } },
                    dismissButton = { TextButton(onClick = { ScreenActions(viewModel, 24).a() }) { Text("Отмена") } },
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
