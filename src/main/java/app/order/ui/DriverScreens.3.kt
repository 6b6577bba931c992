@file:JvmName("DriverScreens")
@file:JvmMultifileClass

package app.order.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.order.ui.contract.ContractDialog
import app.ui.components.AppTextField
import app.ui.components.PrimaryButton
import app.ui.components.ScreenHeader
import app.ui.theme.SuccessGreen
import ru.allelin.core.Profile

/**
 * Holds the driver's documents screen: four cards with a status each, and the detail of the
 * selected step below them.
 */
  val noticeColor = Color(0xFF4CAF50)

  @Composable
  fun DriverPermitScreen(viewModel: DriverViewModel) {
    val profile: Profile? = viewModel.profile
    val locked = profile?.documentsLocked == true
    val ctx = LocalContext.current
    var showContract by remember { mutableStateOf(false) }
    // The photo target and output Uri are saveable because the camera app may outlive this
    // activity. The TakePicture callback reads both after the activity is recreated.
    val photoTarget = rememberSaveable { mutableStateOf<Int?>(null) }
    val photoUri = rememberSaveable { mutableStateOf<Uri?>(null) }
    // A cancelled or failed capture reports false, so any earlier photo for that target stays as
    // it was.
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
      if (saved) viewModel.onDocumentPhoto(photoTarget.value, photoUri.value)
    }
    // If camera permission is denied, nothing happens; the driver has to tap the photo step again.
    val requestCamera = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
      if (granted) launchCamera(viewModel, ctx, takePicture, photoUri)
    }
    // Each input is keyed on its profile value, so a new value from the server replaces what was
    // typed. Edits to an unchanged profile survive rotation.
    val licenseInput = rememberSaveable(profile?.licenseNumber) { mutableStateOf(profile?.licenseNumber ?: "") }
    val seriesInput = rememberSaveable(profile?.passportSeries) { mutableStateOf(profile?.passportSeries ?: "") }
    val numberInput = rememberSaveable(profile?.passportNumber) { mutableStateOf(profile?.passportNumber ?: "") }

    // A photo counts once it is on the server or taken locally.
    val licensePhotoOk = profile?.licensePhotoUploaded == true || !viewModel.licensePhotoPath.value.isBlank()
    val passportPhotoOk = profile?.passportPhotoUploaded == true || !viewModel.passportPhotoPath.value.isBlank()
    val registrationPhotoOk =
      profile?.registrationPhotoUploaded == true || !viewModel.registrationPhotoPath.value.isBlank()
    // Only digits are counted, so "99 12 345678" gives 10 digits and passes. Passport series and
    // number must have exactly 4 and 6 digits, and both passport photos are needed.
    val licenseReady = licenseInput.value.count { it.isDigit() } >= 4 && licensePhotoOk
    val passportReady = seriesInput.value.count { it.isDigit() } == 4 &&
      numberInput.value.count { it.isDigit() } == 6 && passportPhotoOk && registrationPhotoOk
    // licenseOk and passportOk depend on the profile alone, which keeps "sent" (shown by the
    // cards) apart from "filled in locally".
    val licenseOk = profile?.licenseNumber?.isBlank() == false && profile?.licensePhotoUploaded == true
    val passportOk = profile?.passportSeries?.isBlank() == false &&
      profile?.passportNumber?.isBlank() == false &&
      profile?.passportPhotoUploaded == true && profile?.registrationPhotoUploaded == true
    // A contract counts as accepted only through a non-blank acceptance timestamp.
    val contractMissing = profile?.contractAcceptedAt.isNullOrBlank()
    val contractSigned = !contractMissing
    val permitValid = profile?.permitStatus == "VALID"

    // The screen opens on the first step that is not finished yet.
    val initialStep = when {
      !locked && !licenseOk -> 1
      !locked && !passportOk -> 2
      contractMissing -> 3
      else -> 4
    }
    // The saved step resets to initialStep whenever the lock or any completion flag changes, for
    // example right after a successful send. Otherwise the driver's own choice of step survives
    // recomposition and configuration changes.
    val step = rememberSaveable(profile?.documentsLocked, licenseOk, passportOk, contractSigned) {
      mutableIntStateOf(initialStep)
    }
    // Ranges 0 to 4, one point each for licence, passport, contract and a VALID permit.
    val doneCount = listOf(licenseOk, passportOk, contractSigned, permitValid).count { it }

    // This re-runs only when the permit number or its expiry date changes, so the step 4 inputs
    // follow the server without overwriting edits on other profile updates.
    LaunchedEffect(profile?.permitNumber, profile?.permitValidUntil) {
      viewModel.syncPermitInputs(profile)
    }

    Column(
      modifier = Modifier
        .fillMaxSize()
        .imePadding()
        .padding(horizontal = 16.dp)
        .verticalScroll(rememberScrollState())
    ) {
      ScreenHeader("Документы", viewModel::goBack)
      if (!viewModel.currentScreen.isBlank()) {
        Text(
          text = viewModel.currentScreen,
          modifier = Modifier.padding(top = 6.dp),
          color = MaterialTheme.colorScheme.error,
          style = MaterialTheme.typography.bodyMedium
        )
      }
      if (!viewModel.profileFilter.value.isBlank()) {
        Text(
          text = viewModel.profileFilter.value,
          modifier = Modifier.padding(top = 6.dp),
          color = noticeColor,
          style = MaterialTheme.typography.bodyMedium
        )
      }

      Surface(
        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
        shape = RoundedCornerShape(16.dp),
        color = CardBackground
      ) {
        showProgress(doneCount, locked, contractSigned, step)
      }

      Column(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
      ) {
        // Locked-and-accepted is checked first, so a locked driver never sees the "fill in" hints.
        val licenseStatus = if (locked && licenseOk) {
          "Принято"
        } else if (!licenseOk) {
          if (licenseReady) "Заполнено · отправьте на шаге 2"
          else if (licenseInput.value.count { it.isDigit() } < 4) "Нужен номер ВУ"
          else "Нужно фото ВУ"
        } else {
          "Отправлено"
        }
        showSelectableCard(1, "Водительское удостоверение", licenseStatus, licenseOk, step.intValue == 1) {
          step.intValue = 1
        }

        val passportStatus = if (locked && passportOk) {
          "Принят"
        } else if (passportOk) {
          "Отправлено"
        } else if (!passportReady) {
          // Once both fields are long enough, the status names the first missing photo, the main
          // page before the registration page.
          if (seriesInput.value.length >= 4 && numberInput.value.length >= 6) {
            if (!passportPhotoOk) "Нужно фото главной страницы" else "Нужно фото прописки"
          } else {
            "Нужны серия и номер"
          }
        } else {
          "Заполнено · нажмите «Отправить»"
        }
        showSelectableCard(2, "Паспорт и прописка", passportStatus, passportOk, step.intValue == 2) {
          step.intValue = 2
        }

        val contractStatus = if (!contractMissing) "Заключён" else "Требуется принять"
        showSelectableCard(3, "Договор со службой", contractStatus, contractSigned, step.intValue == 3) {
          step.intValue = 3
        }

        // An unknown or null status shows "under review" if a number was given. With no number it
        // shows that courier work is still open.
        val permitStatusText = when (profile?.permitStatus) {
          "VALID" -> "Действует"
          "SUSPENDED" -> "Приостановлено"
          "REVOKED" -> "Аннулировано"
          else -> if (!profile?.permitNumber.isNullOrBlank()) "На проверке" else "Для такси (курьер открыт)"
        }
        // Marks the card as blocked only for SUSPENDED and REVOKED.
        val permitBlocked = listOf("SUSPENDED", "REVOKED").contains(profile?.permitStatus)
        showSelectableCard(
          4, "Разрешение на такси", permitStatusText, permitValid, step.intValue == 4, permitBlocked
        ) {
          step.intValue = 4
        }
      }

      Spacer(modifier = Modifier.height(14.dp))

      when (step.intValue) {
        1 -> {
          Text(
            text = "Шаг 1. Водительское удостоверение",
            color = Color.White,
            style = MaterialTheme.typography.titleMedium
          )
          Text(
            text = if (locked) "Данные приняты диспетчером. Для изменения обратитесь в службу."
            else "Укажите серию и номер ВУ без пробелов и сделайте чёткое фото лицевой стороны без бликов.",
            modifier = Modifier.padding(top = 4.dp, bottom = 10.dp),
            color = SecondaryText,
            style = MaterialTheme.typography.bodySmall
          )
          if (locked) {
            showInfoRow("Номер ВУ", profile?.licenseNumber ?: "—", true)
            showInfoRow("Фото ВУ", if (licensePhotoOk) "Загружено" else "Нет", licensePhotoOk)
          } else {
            AppTextField(
              licenseInput.value,
              { licenseInput.value = it },
              "Серия и номер ВУ (например 9912345678)"
            )
            showPhotoStep("Фото ВУ (лицевая сторона)", licensePhotoOk) {
              // Target 0 is the licence photo, 1 the passport main page and 2 the registration
              // page; onDocumentPhoto receives this index through photoTarget.
              startDocumentPhoto(viewModel, ctx, takePicture, requestCamera, photoTarget, photoUri, 0)
            }
          }
          // Moving on is always allowed here; whether the licence is ready is checked only by the
          // send button on step 2.
          PrimaryButton(
            "Далее: шаг 2 — Паспорт",
            { step.intValue = 2 },
            Modifier.padding(top = 16.dp, bottom = 24.dp),
            filled = true
          )
        }

        2 -> {
          Text(
            text = "Шаг 2. Паспорт и прописка",
            color = Color.White,
            style = MaterialTheme.typography.titleMedium
          )
          Text(
            text = if (locked) {
              "Данные приняты диспетчером. После проверки они защищены от случайного изменения."
            } else {
              "Заполните серию и номер паспорта, сфотографируйте разворот с фото и страницу с пропиской (все 4 угла в кадре)."
            },
            modifier = Modifier.padding(top = 4.dp, bottom = 10.dp),
            color = SecondaryText,
            style = MaterialTheme.typography.bodySmall
          )
          if (locked) {
            showInfoRow(
              "Серия и номер",
              listOfNotNull(profile?.passportSeries, profile?.passportNumber).joinToString(" "),
              true
            )
            showInfoRow("Фото главной страницы", if (passportPhotoOk) "Загружено" else "Нет", passportPhotoOk)
            showInfoRow("Фото прописки", if (registrationPhotoOk) "Загружено" else "Нет", registrationPhotoOk)
            PrimaryButton(
              "Далее: шаг 3 — Договор",
              { step.intValue = 3 },
              Modifier.padding(top = 16.dp, bottom = 24.dp),
              filled = true
            )
          } else {
            // With large system fonts the two fields go one under the other.
            if (LocalDensity.current.fontScale > 1.3f) {
              Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
              ) {
                AppTextField(
                  seriesInput.value,
                  { seriesInput.value = it },
                  "Серия (4 цифры)",
                  Modifier.fillMaxWidth(),
                  digitsOnly = true
                )
                AppTextField(
                  numberInput.value,
                  { numberInput.value = it },
                  "Номер (6 цифр)",
                  Modifier.fillMaxWidth(),
                  digitsOnly = true
                )
              }
            } else {
              Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
              ) {
                AppTextField(
                  seriesInput.value,
                  { seriesInput.value = it },
                  "Серия (4 цифры)",
                  Modifier.weight(1f),
                  digitsOnly = true
                )
                AppTextField(
                  numberInput.value,
                  { numberInput.value = it },
                  "Номер (6 цифр)",
                  Modifier.weight(1.2f),
                  digitsOnly = true
                )
              }
            }
            showPhotoStep("Главная страница паспорта", passportPhotoOk) {
              startDocumentPhoto(viewModel, ctx, takePicture, requestCamera, photoTarget, photoUri, 1)
            }
            showPhotoStep("Страница с пропиской", registrationPhotoOk) {
              startDocumentPhoto(viewModel, ctx, takePicture, requestCamera, photoTarget, photoUri, 2)
            }
            PrimaryButton(
              if (viewModel.isSendingDocuments) "Отправляем…" else "Отправить ВУ и паспорт",
              {
                // An unfinished licence sends the driver back to step 1 instead of sending.
                // Otherwise all three inputs are passed to sendDocuments as typed.
                if (!licenseReady) {
                  step.intValue = 1
                } else {
                  viewModel.sendDocuments(licenseInput.value, seriesInput.value, numberInput.value)
                }
              },
              Modifier.padding(top = 16.dp),
              !viewModel.isSendingDocuments,
              true
            )
            // The hint stays until the server holds both documents, even when the local input is
            // complete.
            if (!(licenseOk && passportOk)) {
              Text(
                text = "Сначала отправьте ВУ и паспорт кнопкой выше — только после этого они сохранятся в службе.",
                modifier = Modifier.padding(top = 6.dp),
                color = SecondaryText,
                style = MaterialTheme.typography.bodySmall
              )
            }
            TextButton(
              onClick = { step.intValue = 1 },
              modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 24.dp)
            ) {
              Text("Назад")
            }
          }
        }

        3 -> {
          Text(
            text = "Шаг 3. Договор службы заказа",
            color = Color.White,
            style = MaterialTheme.typography.titleMedium
          )
          Text(
            text = "Без принятого договора сервер не передаёт заказы. Прочитайте короткую памятку и подтвердите согласие.",
            modifier = Modifier.padding(top = 4.dp, bottom = 10.dp),
            color = SecondaryText,
            style = MaterialTheme.typography.bodySmall
          )
          if (!contractMissing) {
            // Only the first ten characters of the stored timestamp are shown; a shorter value
            // appears whole.
            val acceptedDate = profile?.contractAcceptedAt?.take(10) ?: ""
            // The edition suffix is added only for a non-blank contract version.
            val version = profile?.contractVersion?.takeIf { !it.isBlank() }?.let { " · редакция $it" } ?: ""
            showInfoRow("Договор", "Заключён $acceptedDate$version", true)
          }
          PrimaryButton(
            if (contractMissing) "Изучить и принять договор" else "Открыть текст договора",
            { showContract = true },
            Modifier.padding(top = 8.dp).fillMaxWidth(),
            filled = contractMissing
          )
          TextButton(
            onClick = { step.intValue = 2 },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 24.dp)
          ) {
            Text("Назад")
          }
        }

        4 -> {
          Text(
            text = "Шаг 4. Разрешение на такси (580-ФЗ)",
            color = Color.White,
            style = MaterialTheme.typography.titleMedium
          )
          Text(
            text = "Реквизиты разрешения из реестра легковых такси. Если у вас его нет, вы всё равно можете возить курьерские заказы, доставки и грузы.",
            modifier = Modifier.padding(top = 4.dp, bottom = 10.dp),
            color = SecondaryText,
            style = MaterialTheme.typography.bodySmall
          )
          // The value is shown as confirmed only when a number exists and the status is VALID.
          showInfoRow(
            "Номер разрешения",
            profile?.permitNumber?.takeIf { !it.isBlank() } ?: "не указан",
            !profile?.permitNumber.isNullOrBlank() && profile?.permitStatus == "VALID"
          )
          val checkText = when (profile?.permitStatus) {
            "VALID" -> "Проверено по региональному реестру" +
              (profile?.permitCheckedAt?.let { " " + it.take(10) } ?: "")
            "SUSPENDED" -> "Действие разрешения приостановлено"
            "REVOKED" -> "Разрешение аннулировано"
            else -> if (!profile?.permitNumber.isNullOrBlank()) {
              "Ожидает проверки по региональному реестру"
            } else {
              "Не заполнено — для заказов такси укажите разрешение ниже"
            }
          }
          val checkColor = when (profile?.permitStatus) {
            "SUSPENDED", "REVOKED" -> MaterialTheme.colorScheme.error
            "VALID" -> SuccessGreen
            else -> SecondaryText
          }
          Text(
            text = checkText,
            modifier = Modifier.padding(top = 4.dp),
            color = checkColor,
            style = MaterialTheme.typography.bodySmall
          )
          // A reject reason left over from an earlier check is hidden once the permit is VALID.
          if (!profile?.permitRejectReason.isNullOrBlank() && profile?.permitStatus != "VALID") {
            Text(
              text = "Причина: ${profile?.permitRejectReason}",
              modifier = Modifier.padding(top = 2.dp),
              color = MaterialTheme.colorScheme.error,
              style = MaterialTheme.typography.bodySmall
            )
          }
          AppTextField(
            viewModel.permitNumberInput.value,
            { viewModel.permitNumberInput.value = it },
            "Номер разрешения",
            Modifier.padding(top = 10.dp)
          )
          AppTextField(
            viewModel.permitValidUntilInput.value,
            { viewModel.permitValidUntilInput.value = it },
            "Действует до (ДД.ММ.ГГГГ)",
            Modifier.padding(top = 8.dp)
          )
          if (!viewModel.permitMessage.value.isBlank()) {
            Text(
              text = viewModel.permitMessage.value,
              modifier = Modifier.padding(top = 8.dp),
              color = AccentText,
              style = MaterialTheme.typography.bodySmall
            )
          }
          PrimaryButton(
            "Сохранить разрешение",
            { viewModel.savePermit() },
            Modifier.padding(top = 10.dp, bottom = 24.dp).fillMaxWidth(),
            !viewModel.isSavingPermit,
            true
          )
        }

        else -> {}
      }

      // showContract uses plain remember, so the dialog closes if the activity is recreated.
      if (showContract) {
        ContractDialog(viewModel) { showContract = false }
      }
    }
  }
