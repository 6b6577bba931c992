@file:JvmName("DriverScreens")
@file:JvmMultifileClass

package app.order.ui

import android.Manifest
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.DirectionsCar
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material.icons.outlined.Photo
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp


/**
 * Color(Long) reads these as 0xAARRGGBB with full alpha.
 */
val hintColor = 0xFF808080
val errorColor = 0xFFC62828

// Profile screen: the driver's photo, documents, vehicle, contacts and payout details.
@Composable
fun ProfileScreen(vm: DriverViewModel) {
    val context = LocalContext.current
    val me = vm.profile
    // Only the first vehicle is shown; none gives null and the "Не привязан" text.
    val vehicle = me?.vehicles?.firstOrNull()

    // Missing keys become "", so the payout card shows its placeholder title and value.
    val payoutPhone = vm.prefs.getString("payoutPhone", null) ?: ""
    val payoutBank = vm.prefs.getString("payoutBank", null) ?: ""

    // Unlike cameraUri, this is plain remember, so an open chooser dialog closes after recreation.
    val showPhotoDialog = remember { mutableStateOf(false) }
    // Куда камера сохраняет снимок; переживает пересоздание экрана.
    val cameraUri = rememberSaveable { mutableStateOf<Uri?>(null) }

    val pickPhoto = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) vm.onPhotoPicked(uri)
    }
    // The photo is used only if the camera reports a save and a target URI is still held. Since
    // cameraUri is saveable, it survives the activity being recreated while the camera is open.
    val takePhoto = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = cameraUri.value
        if (saved && uri != null) vm.onPhotoPicked(uri)
    }
    // Permission is asked on every tap. The capture URI is created only after it is granted, so a
    // denial leaves no file and no capture.
    val cameraPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            val uri = vm.newCameraUri(context)
            // This must be stored before launch, because TakePicture's result carries only a
            // Boolean and the callback reads the URI from here.
            cameraUri.value = uri
            takePhoto.launch(uri)
        }
    }

    // «Документы»: заполнено, если есть ВУ и паспорт.
    val docComplete = !me?.licenseNumber.isNullOrBlank() &&
        !me?.passportSeries.isNullOrBlank() && !me?.passportNumber.isNullOrBlank()
    val docsStatus = when {
        docComplete ->
            "ВУ ${me?.licenseNumber}" +
                " · паспорт ${me?.passportSeries} ${me?.passportNumber}"
        else -> "Заполните ВУ и паспорт"
    }
    // Статус фотоотчёта автомобиля.
    val carReportText = when {
        // Order matters: a suspension hides the weekly-report reminder, and a due report hides the
        // last submission date.
        !me?.suspendedReason.isNullOrBlank() -> "Приостановлено: ${me?.suspendedReason}"
        me?.carReportDue == true -> "Требуется свежий фотоотчёт (раз в неделю)"
        !me?.carReportAt.isNullOrBlank() -> "Сдан ${formatDate(me?.carReportAt)}"
        else -> "Отправить фото машины"
    }

    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.padding(horizontal = 8.dp)) {
            TopBar("Профиль", vm::back)
        }
        // weight(1f) gives the scrolling area all height left under the top bar.
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Фото водителя 112×112 с кнопкой смены фото.
            Box(Modifier.fillMaxWidth().padding(top = 8.dp), contentAlignment = Alignment.Center) {
                Box(Modifier.size(112.dp)) {
                    DriverPhoto(me?.photoUrl, me?.fullName ?: "",
                        Modifier.size(112.dp))
                    Box(
                        Modifier.align(Alignment.BottomEnd)
                            .size(48.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .clickable(enabled = !vm.isSupportOpen) { showPhotoDialog.value = true },
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(Icons.Outlined.Photo, "Сменить фото", Modifier.size(20.dp))
                    }
                }
            }
            Text("Отображается в пассажирском приложении",
                Modifier.fillMaxWidth().padding(24.dp, 12.dp),
                color = androidx.compose.ui.graphics.Color(hintColor),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium)
            // Индикатор сохранения или статус.
            when {
                // The saving text takes precedence, so profileFilter is hidden until saving ends.
                vm.isSupportOpen -> Text("Сохраняем…", Modifier.padding(16.dp, 4.dp),
                    color = androidx.compose.ui.graphics.Color(hintColor))
                !vm.profileFilter.value.isNullOrBlank() -> Text(vm.profileFilter.value, Modifier.padding(16.dp, 4.dp),
                    color = androidx.compose.ui.graphics.Color(errorColor))
            }

            // Инфо-карточки профиля.
            val callsign = me?.callSign.orEmpty()
            showActionCard(Icons.Outlined.Person, "Позывной",
                callsign.ifBlank { "Не задан" }) { vm.setPendingDriver(vm.profile?.callSign.orEmpty()) }
            val displayPhone = formatPhone(me?.phone ?: "").ifBlank { "Не заполнен" }
            showActionCard(Icons.Outlined.Phone, "Номер телефона", displayPhone) {
                vm.setComment(formatPhone(vm.profile?.phone ?: ""))
            }
            // Null and blank parts are dropped before joining, so make "Kia", blank model and
            // plate "A123" give "Kia A123". All-blank parts give the placeholder.
            val vehicleText = listOfNotNull(
                vehicle?.make, vehicle?.model, vehicle?.color, vehicle?.plateNumber,
            ).filter { it.isNotBlank() }.joinToString(" ").ifBlank { "Не привязан" }
            showActionCard(Icons.Outlined.DirectionsCar, "Автомобиль", vehicleText) {
                vm.setOrderDetails(null)
            }
            showActionCard(
                icon = Icons.Outlined.Description,
                title = "Услуги",
                value = vehicle?.services?.takeIf { it.isNotEmpty() }
                    ?.joinToString(", ") { it.toString() } ?: "Выберите, какие заказы получать",
            ) { vm.setFilterOn(false) }
            showActionCard(Icons.Outlined.Photo, "Фотоотчёт автомобиля", carReportText) {
                vm.setRegistered(false)
            }

            showActionCard(Icons.Outlined.Description, "Документы",
                if (me?.documentsLocked == true) "Приняты · изменения через диспетчера" else docsStatus) {
                vm.setFilterSearch(null)
            }
            showActionCard(Icons.Outlined.Star, "Рейтинг",
                "Подробнее") { vm.setSearching(false) }
            showActionCard(Icons.Outlined.Email, "Электронная почта", me?.email?.ifBlank { null } ?: "Не заполнена") {
                vm.setRouteText(null)
            }
            showActionCard(Icons.Outlined.AccountBalance,
                payoutBank.ifBlank { "Счёт для выплат" },
                formatPhone(payoutPhone).ifBlank { "Не заполнен" }) {
                vm.setCategoryKey(null)
            }
        }
    }

    // Выбор источника фото: галерея или камера.
    if (showPhotoDialog.value) {
        AlertDialog(
            onDismissRequest = { showPhotoDialog.value = false },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { showPhotoDialog.value = false }) { Text("Отмена") }
            },
            title = { Text("Сменить фото") },
            text = {
                Column {
                    // The dialog is closed before launching, so it is gone when the picker
                    // returns.
                    TextButton(onClick = {
                        showPhotoDialog.value = false
                        pickPhoto.launch("image/*")
                    }) { Text("Выбрать из галереи") }
                    TextButton(onClick = {
                        showPhotoDialog.value = false
                        cameraPermission.launch(Manifest.permission.CAMERA)
                    }) { Text("Сделать снимок") }
                }
            },
        )
    }
}
