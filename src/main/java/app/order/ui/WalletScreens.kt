/*
 * Renders the driver's wallet screens in Jetpack Compose. A router picks one tab composable from
 * the string in viewModel.screen. Tabs move between each other by writing another key into that
 * same state or by calling goBack. Every tab reads the shared DriverViewModel (profile,
 * categoryList, loading flags and message values) and hands user actions back to it, such as
 * refresh, startTopup, requestPayout, loadOperation and openOperation. The earnings and stats tabs
 * derive today's figures from completed orders through OrderUtils, the top-up tab splits an
 * entered amount into tax, acquiring and net parts, and the transfer tab prefills payout details
 * from SharedPreferences.
 */
package app.order.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette
import app.ui.common.EmptyState
import app.ui.common.InfoLinkRow
import app.ui.common.ScreenHeader
import app.update.OrderUtils
import app.update.TopupSplit
import ru.allelin.driver.DriverApplication
import java.time.LocalDate
import app.ui.chat.ColorTokens

/**
 * Top-level value, evaluated once when the file is first loaded; the tabs use it as the accent for
 * primary buttons, outlined borders, the spinner and non-error messages.
 */
val accentColor = ColorTokens.colorBackground

// ============ NOTICE DIALOG ============

val secondaryColor = ColorPalette.secondary
/**
 * Shows the notice dialog only while hasNewNotices is true. Every way out (OK, Закрыть, tapping
 * outside or back) sets the flag to false, so the next recomposition returns early and the dialog
 * disappears. Nothing in this file sets the flag to true.
 */
@Composable
fun bottomSheetHost(viewModel: DriverViewModel) {
    if (!viewModel.hasNewNotices.value) return
    AlertDialog(
        onDismissRequest = { viewModel.hasNewNotices.value = false },
        confirmButton = {
            TextButton(onClick = { viewModel.hasNewNotices.value = false }) {
                Text(text = "OK")
            }
        },
        dismissButton = {
            TextButton(onClick = { viewModel.hasNewNotices.value = false }) {
                Text(text = "Закрыть")
            }
        },
        title = {
            Text(text = "Уведомления")
        },
        text = {
            Text(text = "Есть новые уведомления")
        },
    )
}

// ============ SCREEN ROUTER ============

@Composable
fun screenRouter(viewModel: DriverViewModel) {
    // Keys are matched as exact strings, so the keys the tabs write into screen.value must be
    // spelled the same way. Any key that matches none of these, including the initial value, falls
    // back to the earnings tab.
    when (viewModel.screen.value) {
        "wallet"   -> walletTab(viewModel)
        "stats" -> statsTab(viewModel)
        "accounts"    -> accountsTab(viewModel)
        "transfer"    -> transferTab(viewModel)
        "topup"       -> topUpTab(viewModel)
        "operation"        -> operationTab(viewModel)
        else -> earningsTab(viewModel)
    }
}

// ============ ACCOUNTS TAB ============

@Composable
fun accountsTab(viewModel: DriverViewModel) {
    val profile = viewModel.profile
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(modifier = Modifier.padding(horizontal = 8.dp)) {
            ScreenHeader("Счета и карты", onBack = { viewModel.goBack() })
        }
        Column(modifier = Modifier.padding(16.dp)) {
            // Total balance
            Text(text = "Общий баланс", color = secondaryColor)
            // formatCash receives the whole profile, which may be null before it loads.
            Text(
                text = OrderUtils.formatCash(profile),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineLarge,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Accounts
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.large,
                color = accentColor,
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    // With no profile loaded the card shows an empty line instead of failing.
                    Text(text = profile?.phone ?: "", color = Color.White)
                }
            }
        }
    }
}

// ============ EARNINGS TAB ============

@Composable
fun earningsTab(viewModel: DriverViewModel) {
    val profile = viewModel.profile
    // Keyed on Unit, so refresh runs once each time this tab enters composition, not on every
    // recomposition. The figures below recompute whenever categoryList changes.
    LaunchedEffect(Unit) { viewModel.refresh() }

    // ISO year-month-day string in the device's default time zone. An order counts as today's only
    // when completedAt begins with exactly this text, and orders with a null completedAt are
    // dropped.
    val today = LocalDate.now().toString()

    val todayOrders = viewModel.categoryList.value.filter { order ->
        order.completedAt?.startsWith(today) == true
    }
    val todayEarnings = todayOrders.sumOf { OrderUtils.resolveAmount(it) }
    val bonusRate = OrderUtils.bonusShare(profile)
    // Only CASH orders contribute here, and each contributes its surcharge amount rather than its
    // full amount.
    val todayQrEarnings = todayOrders.filter { it.paymentMethod ==  "CASH" }.sumOf { OrderUtils.surchargeAmount(it) }
    // Amount left after removing the share returned by bonusShare; for 1000 earned and a share of
    // 0.2 this is 1000 - 200 = 800.
    val sideCar = todayEarnings - (todayEarnings * bonusRate)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
    ) {
        ScreenHeader("Деньги", onBack = { viewModel.goBack() })
        // Tapping the balance card switches the router to the wallet tab.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { viewModel.screen.value = "wallet" }),
            shape = RoundedCornerShape(18.dp),
            color = ColorTokens.colorSurface,
        ) {
            WalletContent(0, profile)
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Tapping the figures card opens the stats tab, which recomputes the same numbers with
        // more detail.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { viewModel.screen.value = "stats" }),
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surface,
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                infoRow("Заказов сегодня", todayOrders.size.toString())
                infoRow("Заработано сегодня", todayEarnings.toString())
                infoRow("После комиссии", sideCar.toString())
                infoRow("Наличными", todayQrEarnings.toString())
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surface,
        ) {
            Column {
                // Each action only writes a router key that screenRouter handles; no subtitle is
                // passed, so each row shows just its title.
                actionButton(Icons.Filled.Add, "Пополнение счета", null) { viewModel.screen.value = "topup" }
                actionButton(Icons.Filled.Send, "Перевести", null) { viewModel.screen.value = "transfer" }
                actionButton(Icons.Filled.AccountBox, "Счета и карты", null) { viewModel.screen.value = "accounts" }
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The formatted percent is concatenated straight onto the label, so formatDiscountPercent
        // must supply any sign or spacing it needs.
        val parkPercent = OrderUtils.formatDiscountPercent(profile)
        InfoLinkRow(
            "Комиссия парка " + parkPercent,
            "Условия удержания комиссии",
            onClick = { viewModel.showCommissionTerms() },
        )
    }
}


/**
 * Full-width tappable row with a tinted icon and a title. The text column takes the remaining
 * width through weight, and the subtitle line is left out when subtitle is null.
 */
@Composable
fun actionButton(
    icon: ImageVector,
    title: String,
    subtitle: String?,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(26.dp), tint = secondaryColor)
        Column(modifier = Modifier.padding(start = 14.dp).weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            if (subtitle != null) {
                Text(text = subtitle, color = secondaryColor, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

@Composable
fun operationTab(viewModel: DriverViewModel) {
    // Plain cast, so selectedPlate must hold a DriverOperation or null; any other type throws
    // here.
    val operation = viewModel.selectedPlate.value as ru.allelin.core.DriverOperation?
    Column(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background))
        {
            Box(modifier = Modifier.padding(horizontal = 8.dp)) {
                ScreenHeader("Операция", onBack = { viewModel.goBack() })
            }
            // Three states: with no operation and hasErrors set, a spinner shows; with no
            // operation otherwise, an empty state shows; with an operation present, its details
            // show.
            if (operation == null && viewModel.hasErrors.value) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = accentColor)
                }
            } else if (operation == null) {
                // pendingTopupId serves as the error text here; when it is blank, a generic
                // connectivity hint is used instead.
                val errorMessage = viewModel.pendingTopupId.value.takeIf { it.isNotBlank() } ?: "Проверьте связь и повторите."
                // With a known operation id the request can be repeated, otherwise only going back is offered
                val actionLabel = if (viewModel.operationId.value.isNotBlank()) "Повторить" else "Назад"
                EmptyState(
                    "Операция недоступна",
                    errorMessage,
                    actionLabel,
                    onAction = {
                        if (viewModel.operationId.value.isNotBlank()) {
                            // Retry reuses the stored operationId unchanged.
                            viewModel.loadOperation(viewModel.operationId.value)
                        } else {
                            viewModel.goBack()
                        }
                    },
                )
            }
            else {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
                ) {
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        color = ColorTokens.colorSurface,
                    ) {
                        // The operation is rendered through toString in both cards; the second
                        // card differs only in its text colour.
                        Text(text = operation.toString(), modifier = Modifier.padding(16.dp))
                    }
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                        color = ColorTokens.colorSurface,
                    ) {
                        Text(text = operation.toString(), modifier = Modifier.padding(16.dp), color = secondaryColor)
                    }
                    // The receipt button appears only for operations with hasReceipt set, and it
                    // is disabled while hasErrors is true.
                    if (operation.hasReceipt)
                    {
                        Button(
                            onClick = { viewModel.requestReceipt() },
                            modifier = Modifier.fillMaxWidth().padding(top = 14.dp).height(52.dp),
                            enabled = !viewModel.hasErrors.value,
                            colors = ButtonDefaults.buttonColors(containerColor = accentColor, contentColor = Color.White),
                        ) {
                            Text(text = "Получить чек")
                        }
                    }
                    // Any non-blank pendingTopupId is shown as a small error line under the
                    // details.
                    if (viewModel.pendingTopupId.value.isNotBlank()) {
                        Text(
                            text = viewModel.pendingTopupId.value,
                            modifier = Modifier.padding(top = 8.dp),
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    Text(
                        text = "Чек доступен по пополнениям с банковской карты. Наличные и переводы без чека.",
                        modifier = Modifier.padding(top = 12.dp, bottom = 24.dp),
                        color = ColorTokens.colorTextSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }


/**
 * Recomputes the same today figures as earningsTab and adds counts of balance transactions by
 * kind. refresh runs once per entry into composition.
 */
@Composable
fun statsTab(viewModel: DriverViewModel) {
    LaunchedEffect(Unit) { viewModel.refresh() }
    val profile = viewModel.profile
    val txns = profile?.balanceTxns ?: emptyList()
    // Matched by type, or by description for entries without the proper type
    val credits = txns.filter { it.type == "TOPUP" || it.comment?.contains("Пополнение") == true }
    // Each list is filtered on its own, so an entry that matches several rules is counted in each.
    // Text matching is case-sensitive, so a comment containing Вывод does not match вывод.
    val debits =  txns.filter { it.type == "PAYOUT" || it.comment?.contains("вывод") == true }
    // An untyped entry counts as a commission only when its amount is negative and its comment
    // contains Комиссия: amount -50 with comment Комиссия парка counts, while +50 with the same
    // comment does not.
    val commissions = txns.filter {
        it.type == "COMMISSION" || (it.amount < 0.0 && it.comment?.contains("Комиссия") == true)
    }
    val today = LocalDate.now().toString()
    val todayOrders = viewModel.categoryList.value.filter {
            order -> order.completedAt?.startsWith(today) == true }
    val orderCount = todayOrders.size
    val simpleSum =  todayOrders.sumOf { OrderUtils.resolveAmount(it) }
    // tcSum is the share of revenue given by bonusShare, and dailyEarnings is the remainder; for
    // 2000 revenue and a share of 0.1, tcSum is 200 and dailyEarnings is 1800.
    val tcSum = simpleSum * OrderUtils.bonusShare(viewModel.profile)
    val cashTotal = todayOrders.filter{ it.paymentMethod == "CASH"}.sumOf { OrderUtils.surchargeAmount(it) }
    val dailyEarnings = simpleSum - tcSum

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState()),
    ) {
        Box(modifier = Modifier.padding(horizontal = 8.dp)) {
            ScreenHeader("Статистика", onBack = { viewModel.goBack() })
        }
        Surface(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surface,
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                infoRow("Заказов сегодня", orderCount.toString())
                infoRow("Выручка", simpleSum.toString())
                infoRow("Чистыми", dailyEarnings.toString())
                infoRow("Комиссия", tcSum.toString())
                infoRow("Наличными", cashTotal.toString())
                infoRow("Пополнения", credits.size.toString())
                infoRow("Выводы", debits.size.toString())
                infoRow("Комиссии", commissions.size.toString())
            }
        }
    }
}

@Composable
fun topUpTab(viewModel: DriverViewModel) {
    val profile = viewModel.profile
    val blocked = profile?.blocked == true
    // A blocked profile prefills at least 200: a debt parsing to 150 gives 200, and one of 750
    // gives 750. An unblocked profile gives 0 and therefore an empty prefill.
    val blockedAmount = if (blocked) {
        val debt = OrderUtils.parseAmount(profile?.debt)
        maxOf(200, debt.toInt())
    } else 0

    // Keyed on blocked and blockedAmount, so when either changes, whatever the user typed is
    // discarded and replaced by the new prefill.
    // The preset chips (StateUpdater 8) write the same state.
    val amountState = remember(blocked, blockedAmount) { mutableStateOf<Any?>(if (blockedAmount > 0) blockedAmount.toString() else "") }
    // The state is typed Any?, so every writer, the preset chips included, must store a String, or
    // this cast throws.
    val amount = amountState.value as String
    val context = LocalContext.current
    // Blank, non-numeric or out-of-Int-range text gives 0. Text such as -50 parses to a negative
    // value, which fee below clamps to 0.
    val value = amount.toIntOrNull()?.toLong() ?: 0L
    val tax = profile?.taxPercent
    val acquiring = profile?.acquiringPercent
    val fee = value.coerceAtLeast(0L)
    // Percentages are applied to the clamped amount and rounded half up. For 1000 with taxPercent
    // 6.0 and acquiringPercent 2.5 this gives taxAmount 60, acquiringAmount 25 and netAmount 915. With 2.5%
    // of 500 = 12.5 it rounds to 13. A null percentage counts as 0.
    val taxAmount = Math.round((tax ?: 0.0) / 100.0 * fee.toDouble())
    val acquiringAmount = Math.round((acquiring ?: 0.0) / 100.0 * fee.toDouble())
    // Clamped so that percentages summing above 100 yield a net of 0 rather than a negative one.
    val netAmount = (fee - taxAmount - acquiringAmount).coerceAtLeast(0L)

    val topupAmount = TopupSplit(fee , taxAmount, acquiringAmount, netAmount )
    // Both bounds are inclusive: 200 and 10000 pass, while 199 and 10001 do not. This flag gates
    // the Пополнить button and the red range warning.
    val available = value >= 200 && value <= 10000
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .imePadding(),
    ) {
        Box(modifier = Modifier.padding(horizontal = 8.dp)) {
            ScreenHeader("Пополнение счета", onBack = { viewModel.goBack() })
        }
        // This weighted column takes all the space above the button block, so Отмена and Пополнить
        // stay pinned at the bottom while the form scrolls; imePadding on the parent lifts them
        // above the keyboard.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Surface(
                modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
                color = MaterialTheme.colorScheme.surface,
            ) {
                WalletContent(1, profile)
            }
            Surface(
                modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
                color = MaterialTheme.colorScheme.surface,
            ) {
                Column {
                    OutlinedTextField(
                        value = amount,
                        onValueChange = { amountState.value = it },
                        label = { Text(text = "Сумма") },
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                    )
                    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), content = StateUpdater(8, amountState))
                }
            }
            // blockedAmount is at least 200 whenever blocked is true, so this card appears for
            // every blocked profile.
            if (blocked && blockedAmount > 0) {
                Surface(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
                    color = MaterialTheme.colorScheme.surface,
                ) {
                    Text(text = blockedAmount.toString(), modifier = Modifier.padding(16.dp))
                }
            }
            // The summary appears for any positive amount, including out-of-range ones, which get
            // the red range line beneath it.
            if (value > 0) {
                Surface(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
                    color = MaterialTheme.colorScheme.surface,
                ) {
                    Column {
                        TopUpSummary(available, topupAmount, profile)
                        if (!available) {
                            Text(text = "Сумма от 200 до 10 000 ₽", modifier = Modifier.padding(start = 16.dp, bottom = 16.dp), color = MaterialTheme.colorScheme.error)
                        }
                    }
                }
            }
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.surface,
            ) {
                Text(text = "Пополнение от 200 до 10 000 ₽", modifier = Modifier.padding(16.dp))
            }
            // topupError only picks the colour: error red when set, accent otherwise.
            val message = viewModel.topupMessage.value
            if (message.isNotBlank()) {
                Text(
                    text = message,
                    modifier = Modifier.padding(16.dp),
                    color = if (viewModel.topupError.value) MaterialTheme.colorScheme.error else accentColor,
                )
            }
        }
        Column(modifier = Modifier.padding(16.dp)) {
            OutlinedButton(
                onClick = { viewModel.goBack() },
                modifier = Modifier.fillMaxWidth().height(48.dp),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = accentColor),
                border = BorderStroke(1.dp, accentColor),
            ) { Text(text = "Отмена") }
            Spacer(modifier = Modifier.height(8.dp))
            // Sends the raw text rather than the parsed value. The button is enabled only when no
            // top-up is loading and the amount is in range.
            Button(
                onClick = { viewModel.startTopup(amount) },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = !viewModel.topupLoading.value && available,
                colors = ButtonDefaults.buttonColors(containerColor = accentColor, contentColor = Color.White),
            ) { Text(text = "Пополнить") }
        }
    }
}

// ============ TRANSFER TAB ============

@Composable
fun transferTab(viewModel: DriverViewModel) {
    // Casts application to DriverApplication, which throws for any other type, then reads payout
    // defaults from the private allelin preferences file.
    val context = viewModel.application as DriverApplication
    val sharedPreferences = context.getSharedPreferences("allelin", android.content.Context.MODE_PRIVATE)

    // None of these remember calls has a key, so the values are read once when the tab enters
    // composition. Edits live only in this state until requestPayout receives them.
    var payoutMethod by remember { mutableStateOf("SBP") }
    var amount by remember { mutableStateOf("") }
    // The phone prefill falls back from the saved payoutPhone, to the profile phone, to an empty
    // string.
    var sbpPhone by remember {
        mutableStateOf(
            sharedPreferences.getString("payoutPhone", null)
                ?: viewModel.profile?.phone ?: "",
        )
    }
    var bank by remember {
        // Index 1 requires bankNames to hold at least two entries.
        mutableStateOf(sharedPreferences.getString("payoutBank", null) ?: bankNames[1])
    }
    var cardNumber by remember { mutableStateOf("") }
    var saveData by remember {
        // Saving details defaults to checked when no preference has been stored.
        mutableStateOf(sharedPreferences.getBoolean("payoutSave", true))
    }
    var showBankPicker by remember { mutableStateOf(false) }

    val amountVal = amount.toIntOrNull() ?: 0
    // 1% of the amount, at least 20
    val fee = if (amountVal > 0) maxOf(20, Math.ceil(amountVal * 0.01).toInt()) else 0

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .imePadding()
            .verticalScroll(rememberScrollState()),
    ) {
        Box(modifier = Modifier.padding(horizontal = 8.dp)) {
            ScreenHeader("Перевести", onBack = { viewModel.goBack() })
        }
        Surface(
            modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Row(modifier = Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Switching method keeps whatever was typed for the other method; only the visible
                // fields change.
                TextButton(onClick = { payoutMethod = "SBP" }) { Text(text = "СБП") }
                TextButton(onClick = { payoutMethod = "CARD" }) { Text(text = "Карта") }
            }
        }
        Surface(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            shape = MaterialTheme.shapes.medium,
            color = ColorTokens.colorSurface,
        ) {
            Text(text = "Комиссия за перевод 1%, минимум 20 ₽", modifier = Modifier.padding(12.dp))
        }
        Surface(
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                OutlinedTextField(
                    value = amount,
                    onValueChange = { amount = it },
                    label = { Text(text = "Сумма") },
                    modifier = Modifier.fillMaxWidth(),
                )
                if (amountVal > 0) {
                    Text(text = "Комиссия: $fee ₽", color = secondaryColor)
                }
                if (payoutMethod == "SBP") {
                    OutlinedTextField(
                        value = sbpPhone,
                        onValueChange = { sbpPhone = it },
                        label = { Text(text = "Телефон") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // Toggles an inline list of bankNames below; choosing one sets bank and closes
                    // the list.
                    TextButton(onClick = { showBankPicker = !showBankPicker }) { Text(text = bank) }
                    if (showBankPicker) {
                        bankNames.forEach { name ->
                            TextButton(onClick = {
                                bank = name
                                showBankPicker = false
                            }) { Text(text = name) }
                        }
                    }
                } else {
                    OutlinedTextField(
                        value = cardNumber,
                        onValueChange = { cardNumber = it },
                        label = { Text(text = "Номер карты") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = saveData, onCheckedChange = { saveData = it })
                    Text(text = "Сохранить реквизиты")
                }
            }
        }

        val message = viewModel.phoneNumber.value
        // The phoneNumber message is shown in error colour, and only while balanceLoading is true.
        if (message.isNotBlank() && viewModel.balanceLoading.value) {
            Text(text = message, modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error)
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            OutlinedButton(
                onClick = { viewModel.goBack() },
                modifier = Modifier.weight(1f).height(52.dp),
            ) { Text(text = "Отмена") }
            Button(
                onClick = {
                    viewModel.requestPayout(amountVal, payoutMethod, sbpPhone, bank, cardNumber, saveData)
                },
                modifier = Modifier.weight(1f).height(52.dp),
                enabled = !viewModel.payoutLoading.value,
                colors = ButtonDefaults.buttonColors(containerColor = accentColor, contentColor = Color.White),
            ) { Text(text = "Перевести") }
        }
    }
}
// ============ WALLET TAB ============

@Composable
fun walletTab(viewModel: DriverViewModel) {
    // Shows a balance card, a status message, then penalties and balance transactions; each
    // transaction row opens its operation view through openOperation.
    val profile = viewModel.profile
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState()),
    ) {
    Box(modifier = Modifier.padding(horizontal = 8.dp)) {
        ScreenHeader("Кошелек", onBack = { viewModel.goBack() })
    }
    // Wallet balance
    Surface(
        modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = "Баланс", color = secondaryColor)
            Text(text = OrderUtils.formatCash(profile), style = MaterialTheme.typography.headlineLarge)
        }
    }
    // Same phoneNumber message as the transfer tab, but shown whenever it is non-blank;
    // balanceLoading only chooses between error red and accent.
    val message = viewModel.phoneNumber.value
    if (message.isNotBlank()) {
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            color = if (viewModel.balanceLoading.value) MaterialTheme.colorScheme.error else accentColor,
        )
    }
    // Transactions
    Text(
        text = "Детализация",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = MaterialTheme.typography.titleLarge,
    )
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.medium,
        color = ColorTokens.colorSurface,
    ) {
        Text(text = "Начисления и списания по кошельку", modifier = Modifier.padding(12.dp), color = ColorTokens.colorTextSecondary)
    }
    // The penalties block, heading included, is left out when the list is empty or the profile is
    // null.
    val fines = profile?.penalties ?: emptyList()
    if (fines.isNotEmpty())
    {
        Text(
            text = "Штрафы",
            modifier = Modifier.padding(start = 16.dp, top = 10.dp, bottom = 4.dp),
            color = Color.White,
            style = MaterialTheme.typography.titleMedium,
        )
        for (penalty in fines) {
            Surface(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 3.dp),
                color = MaterialTheme.colorScheme.surface,
            ) {
                Text(text = penalty.toString(), modifier = Modifier.padding(12.dp))
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
    val operationsCount = profile?.balanceTxns ?: emptyList()
    // An empty or missing transaction list shows the empty state, and the loop below then draws
    // nothing.
    if (operationsCount.isEmpty()) {
        EmptyState("Операций нет", "Списания и зачисления появятся после поездок.")
    }
    for (txn in operationsCount) {
        // Each row is tappable and passes the whole transaction to openOperation.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .clickable(onClick = { viewModel.openOperation(txn) }),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Column(modifier = Modifier.padding(12.dp)) {
                // A null type becomes an empty string, which translateTxnType returns as is,
                // leaving a blank title.
                Text(text = translateTxnType(txn.type.orEmpty()))
                Text(text = txn.amount.toString(), color = secondaryColor)
            }
        }
    }
    Spacer(modifier = Modifier.height(24.dp))
}
}


/**
 * The label takes all remaining width through weight, pushing the value to the right edge with an
 * 8dp gap. Both are plain strings, so callers format numbers themselves, as the toString calls
 * above do.
 */
@Composable
fun infoRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(
            label,
            modifier = Modifier.weight(1f),
            color = ColorTokens.colorTextSecondary,
        )
        Text(value, modifier = Modifier.padding(start = 8.dp), color = Color.White,
        )
    }
}
/**
 * Maps known transaction type codes to Russian labels. Any other code, such as REFUND, is returned
 * unchanged, and an empty code yields an empty label.
 */
fun translateTxnType(type: String): String {
    return when (type) {
        "ORDER_EARNING" -> "Оплата заказа"
        "COMMISSION" -> "Комиссия"
        "TOPUP" -> "Пополнение"
        "PAYOUT" -> "Вывод средств"
        "ADJUSTMENT" -> "Корректировка"
        "BONUS" -> "Бонус"
        else -> type
    }
}
