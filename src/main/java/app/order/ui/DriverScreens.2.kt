@file:JvmName("DriverScreens")
@file:JvmMultifileClass

package app.order.ui

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.ui.components.AppTextField
import app.ui.components.PrimaryButton
import app.ui.components.ScreenHeader

    /**
     * FlowRow needs this opt-in. It wraps the bank buttons onto new lines when they don't fit.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun PayoutSection(viewModel: DriverViewModel) {
        // remember has no keys, so these initial values are computed only on first composition.
        // Later pref or profile changes do not overwrite what the user has typed.
        val savedPhone = viewModel.prefs.getString("payoutPhone", null).orEmpty()
        // Falls back to the profile phone when no payout phone was saved yet.
        var phone by remember { mutableStateOf(savedPhone.ifBlank { viewModel.getProfile()?.phone.orEmpty() }) }
        // Defaults to "Сбербанк" when no bank was saved or the saved value is blank.
        var bank by remember { mutableStateOf(viewModel.prefs.getString("payoutBank", null).orEmpty().ifBlank { "Сбербанк" }) }

        Column(
            modifier = Modifier.fillMaxSize().imePadding().padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            ScreenHeader("Счёт для выплат", onBack = viewModel::back)

            Text(
                text = "Телефон, на который диспетчер переводит деньги. Он же подставляется в заявку на вывод.",
                modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                color = hintColor
            )

            AppTextField(
                value = phone,
                onValueChange = { phone = it },
                label = "Телефон",
                singleLine = true
            )

            Text("Банк", modifier = Modifier.padding(top = 16.dp, bottom = 8.dp), color = hintColor)

            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                for (item in bankNames) {
                    Button(onClick = {
                        bank = item
                    }) {
                        Text(item)
                    }
                }
            }

            // A blank phone is saved as null rather than an empty string. The screen closes right
            // after saving.
            PrimaryButton(
                text = "Сохранить",
                onClick = {
                    viewModel.setPayoutDetails(phone.ifBlank { null }, bank)
                    viewModel.back()
                },
                modifier = Modifier.padding(top = 16.dp, bottom = 24.dp)
            )
        }
    }

    @Composable
    fun VehicleSection(viewModel: DriverViewModel) {
        val profile = viewModel.getProfile()
        // Only the first attached vehicle is shown, and a profile with no vehicles shows the
        // dispatcher notice.
        val car = profile?.vehicles?.firstOrNull()

        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            ScreenHeader("Автомобиль", onBack = viewModel::back)

            if (car == null) {
                Text(
                    "К вам не привязан автомобиль. Обратитесь к диспетчеру.",
                    modifier = Modifier.padding(top = 12.dp)
                )
            } else {
                showDetailRow("Марка", car.make)
                showDetailRow("Модель", car.model)
                showDetailRow("Цвет", car.color)
                showDetailRow("Госномер", car.plateNumber)
                // Class and services rows are hidden when there is nothing to show, rather than
                // shown empty.
                if (car.vehicleClass.isNotBlank()) {
                    showDetailRow("Класс", vehicleClassLabel(car.vehicleClass))
                }
                if (car.services.isNotEmpty()) {
                    showDetailRow("Услуги", car.services.joinToString(", ") { it.toString() })
                }

                PrimaryButton(
                    text = "Отправить фотоотчёт машины",
                    onClick = { viewModel.openPhotoReport() },
                    modifier = Modifier.padding(top = 20.dp)
                )
                Text(
                    "Автомобиль привязывает диспетчер.",
                    modifier = Modifier.padding(top = 12.dp),
                    color = hintColor
                )
            }
        }
    }

    @Composable
    fun PhotoReportSection(viewModel: DriverViewModel) {
        val context = LocalContext.current
        val profile = viewModel.getProfile()
        // Kept in rememberSaveable because TakePicture only returns a Boolean, so the target Uri
        // must be remembered here. Uri is Parcelable, so it survives the activity being recreated
        // while the camera app is in front.
        var photoUri by rememberSaveable { mutableStateOf<Uri?>(null) }
        val takePictureLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { success: Boolean ->
            val uri = photoUri
            // A cancelled or failed capture sends nothing. The created Uri is simply left unused.
            if (success && uri != null) {
                viewModel.sendCarPhotoReport(uri)
            }
        }
        val permissionLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted: Boolean ->
            if (granted) {
                // Same steps as the granted branch in the button handler: the Uri is stored before
                // launching so the result callback can read it. If the permission is denied,
                // nothing happens and no message is shown.
                val uri = viewModel.createPhotoUri(context)
                photoUri = uri
                takePictureLauncher.launch(uri)
            }
        }

        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            ScreenHeader("Фотоотчёт автомобиля", onBack = viewModel::back)
            Text(
                "Раз в неделю сфотографируйте машину камерой телефона. Снимок из галереи не принимается. Если с машиной что-то не так, диспетчер может приостановить выдачу заказов.",
                modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
                color = hintColor
            )

            // Only one status row is shown, in priority order: suspension first, then an overdue
            // report, then the time of the last report.
            if (!profile?.suspendedReason.isNullOrBlank()) {
                showDetailRow("Статус допуска", "Работа приостановлена: ${profile?.suspendedReason}")
            } else if (profile != null && profile.carReportDue) {
                showDetailRow("Статус фотоотчёта", "Срок истёк — отправьте новое фото")
            } else if (!profile?.carReportAt.isNullOrBlank()) {
                showDetailRow("Последний фотоотчёт", formatDateTime(profile?.carReportAt))
            }

            if (viewModel.photoReportError.isNotBlank()) {
                Text(
                    viewModel.photoReportError,
                    modifier = Modifier.padding(top = 10.dp),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.body2
                )
            }

            if (viewModel.photoReportNotice.isNotBlank()) {
                Text(
                    viewModel.photoReportNotice,
                    modifier = Modifier.padding(top = 10.dp),
                    color = statusColor,
                    style = MaterialTheme.typography.body2
                )
            }

            // Disabled while a report is being sent, so a second capture cannot start a parallel
            // upload.
            Button(
                onClick = {
                    // Camera only: ask for the permission first when it is not granted yet.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        // photoUri must be set before launch. The result callback reads it, not a
                        // value captured at launch.
                        val uri = viewModel.createPhotoUri(context)
                        photoUri = uri
                        takePictureLauncher.launch(uri)
                    } else {
                        permissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp).height(52.dp),
                enabled = !viewModel.photoReportSending
            ) {
                Text("Сделать фото машины")
            }
        }
    }
