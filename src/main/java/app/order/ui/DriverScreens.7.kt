@file:JvmName("DriverScreens")
@file:JvmMultifileClass

package app.order.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.order.ui.components.PrimaryButton
import app.order.ui.components.ScreenTitle
import app.order.ui.theme.AppColors


    val hintColor = Color(0xFF888888)

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun ServicesScreen(vm: DriverViewModel) {
        // Keyed on Unit, so services load once when the screen enters composition, not on every
        // recomposition. Later reloads come only from the retry button.
        LaunchedEffect(Unit) { vm.loadServices() }
        Column(
            Modifier.fillMaxSize().padding(horizontal = 16.dp).verticalScroll(rememberScrollState())
        ) {
            ScreenTitle("Мои услуги", vm::back)
            Text(
                "Отметьте, какие заказы вы выполняете. Заказы приходят только по выбранным услугам.",
                modifier = Modifier.padding(top = 4.dp),
                color = hintColor,
            )
            if (!vm.isSearchActive) {
                Text(
                    "Без разрешения на перевозку легковым такси заказы такси, личного водителя и " +
                        "почасовые недоступны. Курьер, покупки, буксировка и грузы работают. Добавьте " +
                        "разрешение в профиле — доступ откроется сам.",
                    modifier = Modifier.padding(top = 10.dp),
                    color = AppColors.Warning,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            if (vm.isLoading) {
                Text("Загружаем…", modifier = Modifier.padding(top = 16.dp), color = hintColor)
            }
            // The list is empty here either because loading failed or because no vehicle is
            // attached. loadFailed tells the two apart, and only the failure case offers a retry.
            if (!vm.isLoading && vm.vehicles.isEmpty()) {
                val message = if (vm.loadFailed) {
                    // statusMessage doubles as the error text; the fixed wording covers a blank
                    // message.
                    vm.statusMessage.value.ifBlank { "Не удалось загрузить услуги" }
                } else {
                    "К вам не привязан автомобиль. Обратитесь к диспетчеру."
                }
                Text(message, modifier = Modifier.padding(top = 16.dp), color = hintColor)
                if (vm.loadFailed) {
                    PrimaryButton(
                        "Повторить",
                        vm::loadServices,
                        Modifier.padding(top = 12.dp, bottom = 24.dp),
                    )
                }
            } else {
                // While loading, the list is usually still empty, so this branch draws only the
                // disabled save button.
                for (vehicle in vm.vehicles) {
                    Text(
                        "${vehicle.brand} ${vehicle.model} · ${vehicle.plateNumber}",
                        modifier = Modifier.padding(top = 18.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    FlowRow(
                        modifier = Modifier.padding(top = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        ServiceChips(vehicle, vm)
                    }
                }
                // The same statusMessage shows the save result, in red when loadFailed is set and
                // in green otherwise.
                if (vm.statusMessage.value.isNotBlank()) {
                    Text(
                        vm.statusMessage.value,
                        modifier = Modifier.padding(top = 20.dp),
                        color = if (vm.loadFailed) AppColors.Error else AppColors.Success,
                    )
                }
                // Disabled while a save runs, so it cannot be submitted twice, and disabled when
                // there are no vehicles to save.
                PrimaryButton(
                    if (vm.isSaving) "Сохраняем…" else "Сохранить",
                    vm::saveServices,
                    Modifier.padding(top = if (vm.statusMessage.value.isBlank()) 20.dp else 10.dp, bottom = 24.dp),
                    enabled = !vm.isSaving && vm.vehicles.isNotEmpty(),
                )
            }
        }
    }

    @Composable
    fun CallSignScreen(vm: DriverViewModel, callSign: String) {
        val context = LocalContext.current
        Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            ScreenTitle("Позывной", vm::back)
            Text(
                if (callSign.isBlank()) "Не задан" else callSign,
                modifier = Modifier.padding(top = 12.dp),
                style = MaterialTheme.typography.headlineMedium,
            )
            Text(
                "Это номер в службе, не телефон. Диспетчер может его сменить.",
                modifier = Modifier.padding(top = 8.dp),
                color = hintColor,
            )
            // Hidden for a blank call sign, so only a real value is ever copied.
            if (callSign.isNotBlank()) {
                PrimaryButton(
                    "Скопировать",
                    {
                        // The clipboard service is fetched at click time, not during composition.
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("Позывной", callSign))
                    },
                    Modifier.padding(top = 20.dp),
                )
            }
        }
    }

    /** Только цифры строки; если цифр нет — строка как есть. */
    fun extractDigits(phone: String): String =
        phone.filter { it.isDigit() }.ifBlank { phone }

    /** Последние 10 цифр → "+7 (XXX) XXX-XX-XX"; если цифр меньше 10 — строка как есть. */
    fun formatPhone(phone: String): String {
        // Keeping the last 10 digits drops a leading country digit: "8 912 345-67-89" gives
        // 9123456789 and becomes "+7 (912) 345-67-89".
        val d = phone.filter { it.isDigit() }.takeLast(10)
        if (d.length != 10) return phone
        return "+7 (${d.take(3)}) ${d.substring(3, 6)}-${d.substring(6, 8)}-${d.substring(8)}"
    }

