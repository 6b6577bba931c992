/*
 * Compose screens for the driver's own area, in which DriverSectionContent picks one section from
 * the view model's currentSection string. Each section reads the profile, the prefs and view-model
 * state and reports taps back to the view model or to small action objects. Shared helpers draw
 * the info rows, step cards, detail rows and action cards that the sections are built from. Camera
 * capture keeps a fixed order: the target Uri is stored in saveable state before TakePicture is
 * launched, because that contract returns only a Boolean. When the camera permission is missing,
 * the permission launcher runs first and its result handler carries the capture on. The documents
 * screen is a four-step stepper whose first step, card texts and progress count come from the
 * server profile together with the locally typed inputs and photos.
 */
@file:JvmName("DriverScreens")

package app.order.ui

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.DirectionsCar
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material.icons.outlined.Photo
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.order.ui.components.ScreenTitle
import app.contract.ContractDialog
import app.order.ui.theme.AppColors
import app.ui.chat.ColorPalette
import app.ui.components.AppTextField
import app.ui.components.PrimaryButton
import app.ui.components.ScreenHeader
import app.ui.theme.SuccessGreen
import app.update.OrderUtils
import app.update.OrderUtils.formatDateTime
import app.update.OrderUtils.vehicleClassLabel
import ru.allelin.core.DriverRating
import ru.allelin.core.Profile
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.MutableIntState
import ru.allelin.core.DriverServiceVehicle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

    /**
     * Error colour from the shared palette, used for the payout error, the rating subtitle and the
     * profile status message.
     */
    val errorColor: Color = ColorPalette.error

    /**
     * Success colour from the shared palette, used for the photo-report notice.
     */
    val statusColor: Color = ColorPalette.success

    /**
     * Secondary text colour used for labels, hints, icons and dates across these screens.
     */
    val hintColor: Color = ColorPalette.hint

    /**
     * Bank choices that PayoutSection shows as buttons, in this order. When no bank is saved in
     * prefs, PayoutSection starts on the first entry, and the last entry is the catch-all choice.
     */
    @JvmField
    val bankNames = listOf(
        "Сбербанк", "Т-Банк", "ВТБ", "Альфа-Банк", "Газпромбанк",
        "Совкомбанк", "Райффайзенбанк", "Другой банк"
    )

    // Label with its value (or a dash when blank) and a check mark, followed by a divider.
    @Composable
    fun showInfoRow(label: String, value: String, done: Boolean) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets the label column take all the width left over, so the check mark
            // stays at the right edge however long the value is.
            Column(modifier = Modifier.weight(1f)) {
                Text(label, style = MaterialTheme.typography.titleMedium)
                Text(
                    if (value.isBlank()) "—" else value,
                    color = DriverColors.muted,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // A row that is not done still shows its value. Only the mark on the right changes,
            // from a muted dash to a green check.
            Text(
                if (done) "✓" else "—",
                color = if (done) ColorPalette.success else DriverColors.muted,
                fontWeight = FontWeight.Bold
            )
        }
        // Each call draws its own divider, so stacked rows are separated without extra code in the
        // callers.
        HorizontalDivider(color = DriverColors.outline)
    }

    /**
     * A tappable row that starts a document photo; the done flag changes only the label on the
     * right. The clip and background come before clickable so the ripple keeps the rounded shape,
     * and the padding comes after clickable so the whole padded area responds to a tap.
     */
    @Composable
    fun showPhotoStep(title: String, done: Boolean, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(DriverColors.cardSelected)
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(title, modifier = Modifier.weight(1f), color = Color.White)
            Text(
                if (done) "Готово ✓" else "Сфотографировать",
                color = if (done) ColorPalette.success else DriverColors.accent,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

    /**
     * Numbered card for one step of the documents stepper. Its background and border width show
     * selection, its border colour shows selection, completion or error, and the subtitle turns
     * red when hasError is set. With selected = false, done = true and hasError = true, for
     * example, the border is green at 45% alpha while the subtitle is still red.
     */
    @Composable
    fun showSelectableCard(
        number: Int,
        title: String,
        subtitle: String,
        done: Boolean,
        selected: Boolean,
        hasError: Boolean = false,
        onClick: () -> Unit
    ) {
        val background = if (selected) DriverColors.cardSelected else DriverColors.card
        val shape = RoundedCornerShape(14.dp)
        // A selected card gets a 1.5 dp border and any other card a 1 dp border.
        val borderWidth = if (selected) 1.5.dp else 1.dp
        // Selection wins over completion, completion over error.
        val borderColor = when {
            selected -> DriverColors.accent
            done -> ColorPalette.success.copy(alpha = 0.45f)
            hasError -> MaterialTheme.colorScheme.error.copy(alpha = 0.6f)
            else -> DriverColors.outline
        }
        Surface(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
            shape = shape,
            color = background,
            border = BorderStroke(borderWidth, borderColor)
        ) {
            Row(
                modifier = Modifier.padding(14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The step number is drawn in the accent colour only on the selected card.
                Text(
                    number.toString(),
                    color = if (selected) DriverColors.accent else DriverColors.muted,
                    fontWeight = FontWeight.Bold
                )
                Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                    Text(title, style = MaterialTheme.typography.titleMedium)
                    Text(
                        subtitle,
                        color = if (hasError) MaterialTheme.colorScheme.error else DriverColors.muted,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // The check mark depends only on done, so a finished step keeps it while it is
                // selected.
                if (done) {
                    Text("✓", color = ColorPalette.success, fontWeight = FontWeight.Bold)
                }
            }
        }
    }

    /**
     * Routes by the exact section string. Any value not listed here, including an empty one, falls
     * through to ProfileScreen, so ProfileScreen is the default screen.
     */
    @Composable
    fun DriverSectionContent(k1: DriverViewModel) {
        when (k1.currentSection.value) {
            "rating" -> RatingSection(k1)
            "report" -> PhotoReportSection(k1)
            "car" -> VehicleSection(k1)
            "bank" -> PayoutSection(k1)
            "docs" -> DriverPermitScreen(k1)
            "email" -> EmailSettingsScreen(k1)
            "login" -> {
                // With no profile loaded, the call-sign section gets an empty string and shows its
                // "not set" text.
                val profile: Profile? = k1.currentProfile()
                ServiceNumberSection(k1, profile?.callSign ?: "")
            }
            "phone" -> PhoneSection(k1)
            "services" -> ServicesScreen(k1)
            else -> ProfileScreen(k1)
        }
    }

    /**
     * Label above the value. A blank value shows as a dash, so an empty colour field reads "Цвет"
     * over "—".
     */
    @Composable
    fun showDetailRow(label: String, value: String) {
        Column(modifier = Modifier.padding(top = 14.dp)) {
            Text(label, color = hintColor, style = MaterialTheme.typography.bodyMedium)
            Text(
                if (value.isBlank()) "—" else value,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }

    @Composable
    fun showDriverPhoto(photo: String?, name: String, modifier: Modifier) {
        // The photo arrives as a data URI; only the Base64 part after the comma is decoded.
        val image = remember(photo) {
            // substringAfter with an empty default turns a string without a comma into "", which
            // then becomes null. A null photo, bad Base64 or bytes that BitmapFactory cannot
            // decode all give null too, and the initial-letter circle is shown instead. Because of
            // remember(photo), decoding runs again only when the photo string changes.
            photo
                ?.substringAfter(',', "")
                ?.takeUnless { it.isBlank() }
                ?.let { data ->
                    runCatching {
                        val bytes = Base64.decode(data, Base64.DEFAULT)
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                    }.getOrNull()
                }
        }
        if (image != null) {
            // Crop scaling fills the circle by trimming the longer side of a non-square photo.
            Image(
                bitmap = image,
                contentDescription = "Фото водителя",
                modifier = modifier.clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        } else {
            // The fallback is a circle of the same size as the photo, so the layout does not
            // change when an image is missing.
            Box(
                modifier = modifier
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surfaceVariant),
                contentAlignment = Alignment.Center
            ) {
                // The first character of the name, upper-cased: "иван" gives "И". An empty name
                // gives an empty circle.
                val initial = name.firstOrNull()?.uppercaseChar()?.toString()
                Text(initial ?: "", style = MaterialTheme.typography.headlineMedium)
            }
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun PayoutSection(viewModel: DriverViewModel) {
        // The payout phone and bank live in prefs under "payoutPhone" and "payoutBank", and
        // ProfileScreen reads the same keys for its summary card.
        val savedPhone = viewModel.prefs.getString("payoutPhone", null).orEmpty()
        // Falls back to the profile phone when no payout phone was saved yet.
        val phone = remember { mutableStateOf<Any?>(savedPhone.ifBlank { viewModel.getProfile()?.phone.orEmpty() }) }
        // These states are remembered without keys, so the starting values are read once per
        // visit. Later changes to prefs do not overwrite what the driver has typed or chosen.
        val bank = remember { mutableStateOf<Any?>(viewModel.prefs.getString("payoutBank", null).orEmpty().ifBlank { "Сбербанк" }) }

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

            // The field edits only local state. Nothing reaches prefs until the save button runs.
            AppTextField(
                value = phone.value as String,
                onValueChange = { phone.value = it },
                label = "Телефон",
                singleLine = true
            )
            // PayoutActions' check: a phone of 10 to 15 digits.
            if (viewModel.error.isNotBlank()) Text(viewModel.error, color = errorColor)

            Text("Банк", modifier = Modifier.padding(top = 16.dp, bottom = 8.dp), color = hintColor)

            // FlowRow wraps the bank buttons onto further lines when they do not fit the screen
            // width.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                for (item in bankNames) {
                    // A tap only replaces the chosen bank in local state. No button marks the
                    // current choice, so what the save action receives is the last bank tapped, or
                    // the starting value.
                    Button(onClick = {
                        bank.value = item
                    }) {
                        Text(item)
                    }
                }
            }

            // PayoutActions 1 saves a phone of 10 to 15 digits and closes the screen.
            PrimaryButton(
                text = "Сохранить",
                onClick = PayoutActions(viewModel, phone, bank, 1),
                modifier = Modifier.padding(top = 16.dp, bottom = 24.dp)
            )
        }
    }

    @Composable
    fun VehicleSection(viewModel: DriverViewModel) {
        // Only the first vehicle in the profile is shown; any others are ignored here.
        val profile = viewModel.getProfile()
        val car = profile?.vehicles?.firstOrNull()

        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            ScreenHeader("Автомобиль", onBack = viewModel::back)

            // With no profile or no vehicle, only the message is shown, and the photo-report
            // button does not appear.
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
                // The class row is shown only when a class is set, and its code is turned into a
                // readable label by vehicleClassLabel.
                if (car.vehicleClass.isNotBlank()) {
                    showDetailRow("Класс", vehicleClassLabel(car.vehicleClass))
                }
                if (car.services.isNotEmpty()) {
                    // Services are joined by their toString values, for example "A, B".
                    showDetailRow("Услуги", car.services.joinToString(", ") { it.toString() })
                }

                // Opens the photo-report section through the view model instead of starting the
                // camera from here.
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
        // (as a string) must be remembered here. It survives the activity being recreated while
        // the camera app is in front.
        val photoUri = rememberSaveable { mutableStateOf<Any?>(null) }
        // The capture result goes to UriActionHandler, which gets the same photoUri state that
        // ActionLauncher fills before the camera is launched.
        val takePictureLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.TakePicture(), UriActionHandler(1, viewModel, photoUri)
        )
        // Granted, the camera opens into a new file; refused, the reason goes to sosText.
        val permissionLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted: Boolean ->
            PhotoPermissionResultHandler(viewModel, context, takePictureLauncher, photoUri, 1).invoke(granted)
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

            // One status line is chosen in this order: suspension first, then an overdue report,
            // then the date of the last report. A suspended profile whose report is also overdue
            // shows only the suspension, and a profile with none of the three shows no status row.
            if (!profile?.suspendedReason.isNullOrBlank()) {
                showDetailRow("Статус допуска", "Работа приостановлена: ${profile?.suspendedReason}")
            } else if (profile != null && profile.carReportDue) {
                showDetailRow("Статус фотоотчёта", "Срок истёк — отправьте новое фото")
            } else if (!profile?.carReportAt.isNullOrBlank()) {
                showDetailRow("Последний фотоотчёт", formatDateTime(profile?.carReportAt))
            }

            // An error and a notice can be shown together, the error on top.
            if (viewModel.photoReportError.isNotBlank()) {
                Text(
                    viewModel.photoReportError,
                    modifier = Modifier.padding(top = 10.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            if (viewModel.photoReportNotice.isNotBlank()) {
                Text(
                    viewModel.photoReportNotice,
                    modifier = Modifier.padding(top = 10.dp),
                    color = statusColor,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // The button is disabled while photoReportSending is true, so a second capture cannot
            // start while the report is still being sent.
            Button(
                // Camera only: ask for the permission first when it is not granted yet.
                onClick = { ActionLauncher(viewModel, context, takePictureLauncher, permissionLauncher, photoUri).a() },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp).height(52.dp),
                enabled = !viewModel.photoReportSending
            ) {
                Text("Сделать фото машины")
            }
        }
    }

  /**
   * Green used for the profileFilter message on the documents screen.
   */
  val noticeColor = Color(0xFF4CAF50)

  @Composable
  fun DriverPermitScreen(viewModel: DriverViewModel) {
    val profile: Profile? = viewModel.profile
    // A missing profile counts as unlocked, so the editable steps are shown.
    val locked = profile?.documentsLocked == true
    val ctx = LocalContext.current
    var showContract by remember { mutableStateOf(false) }
    // Names the document the pending photo belongs to. It is saveable so that it, together with
    // photoUri, survives the activity being recreated while the camera app is in front.
    val photoTarget = rememberSaveable { mutableStateOf("") }
    val photoUri = rememberSaveable { mutableStateOf<String?>(null) }
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
      ContractFileCallbacks(viewModel, photoUri, photoTarget)(saved)
    }
    // If camera permission is denied, the reason shows; the driver has to tap the photo step again.
    val requestCamera = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
      PhotoPermissionResultHandler(viewModel, ctx, takePicture, photoUri, 2).invoke(granted)
    }
    // Keyed on the server values: when the profile brings a new licence or passport value, the
    // field resets to it. Otherwise typed text is kept, even across recreation.
    val licenseInput = rememberSaveable(profile?.licenseNumber) { mutableStateOf(profile?.licenseNumber ?: "") }
    val seriesInput = rememberSaveable(profile?.passportSeries) { mutableStateOf(profile?.passportSeries ?: "") }
    val numberInput = rememberSaveable(profile?.passportNumber) { mutableStateOf(profile?.passportNumber ?: "") }

    // A photo counts once it is on the server or taken locally.
    val licensePhotoOk = profile?.licensePhotoUploaded == true || !viewModel.licensePhotoPath.value.isBlank()
    val passportPhotoOk = profile?.passportPhotoUploaded == true || !viewModel.passportPhotoPath.value.isBlank()
    val registrationPhotoOk =
      profile?.registrationPhotoUploaded == true || !viewModel.registrationPhotoPath.value.isBlank()
    // Only digits are counted, so "AB 12 34" has 4 digits and is ready once a licence photo
    // exists, either on the server or taken locally.
    val licenseReady = licenseInput.value.count { it.isDigit() } >= 4 && licensePhotoOk
    // The passport needs exactly 4 series digits and 6 number digits, plus both photos. "45 06"
    // counts as 4 digits, and "12345" as a number is not ready.
    val passportReady = seriesInput.value.count { it.isDigit() } == 4 &&
      numberInput.value.count { it.isDigit() } == 6 && passportPhotoOk && registrationPhotoOk
    // The Ok flags depend only on the server profile: a photo taken locally or a typed value does
    // not make a step accepted until the server reports it.
    val licenseOk = profile?.licenseNumber?.isBlank() == false && profile?.licensePhotoUploaded == true
    val passportOk = profile?.passportSeries?.isBlank() == false &&
      profile?.passportNumber?.isBlank() == false &&
      profile?.passportPhotoUploaded == true && profile?.registrationPhotoUploaded == true
    val contractMissing = profile?.contractAcceptedAt.isNullOrBlank()
    val contractSigned = !contractMissing
    // Only the exact status "VALID" counts as a valid permit; null, "SUSPENDED", "REVOKED" or any
    // other value does not.
    val permitValid = profile?.permitStatus == "VALID"

    // The screen opens on the first step that is not finished yet.
    val initialStep = when {
      // Locked documents skip steps 1 and 2 even when they are not accepted. A locked profile
      // without a contract opens on step 3, and one with the contract opens on step 4.
      !locked && !licenseOk -> 1
      !locked && !passportOk -> 2
      contractMissing -> 3
      else -> 4
    }
    // The keys recompute the step whenever the lock or any acceptance flag changes. After the
    // server accepts the licence, for example, the stepper moves on to the next unfinished step.
    // Between such changes, the step the driver picked is kept.
    val step = rememberSaveable(profile?.documentsLocked, licenseOk, passportOk, contractSigned) {
      mutableIntStateOf(initialStep)
    }
    // Progress from 0 to 4, counting only the server-confirmed states: licence, passport, contract
    // and a valid permit.
    val doneCount = listOf(licenseOk, passportOk, contractSigned, permitValid).count { it }

    // This re-runs only when the permit number or its expiry date changes; the server's values fill
    // the step 4 inputs only while they are blank, so typed text stays.
    LaunchedEffect(profile?.permitNumber, profile?.permitValidUntil) {
      prefillFromProfile(viewModel, profile)
    }

    Column(
      modifier = Modifier
        .fillMaxSize()
        .imePadding()
        .padding(horizontal = 16.dp)
        .verticalScroll(rememberScrollState())
    ) {
      ScreenHeader("Документы", viewModel::goBack)
      // sosText carries camera and upload problems. launchCamera clears it before each new
      // capture.
      if (!viewModel.sosText.isBlank()) {
        Text(
          text = viewModel.sosText,
          modifier = Modifier.padding(top = 6.dp),
          color = MaterialTheme.colorScheme.error,
          style = MaterialTheme.typography.bodyMedium
        )
      }
      // profileFilter carries a success message here, shown in green below any error.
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
        // StepProgressContent gets the shared step state, so it can read the current step and also
        // change it.
        StepProgressContent(doneCount, locked, contractSigned, step)
      }

      Column(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
      ) {
        // The branches are checked in order. Locked and accepted reads as accepted. Not accepted
        // shows what is still missing, and a blank input, which has 0 digits, asks for the number
        // before the photo. Accepted but unlocked reads as sent. A locked licence that is not
        // accepted falls into the second branch.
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

        // Once both fields reach 4 and 6 characters, the text names the first missing photo, the
        // main page before the registration page. With shorter fields it asks for the series and
        // number.
        val passportStatus = if (locked && passportOk) {
          "Принят"
        } else if (passportOk) {
          "Отправлено"
        } else if (!passportReady) {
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

        // Unlike the other cards, the contract card does not depend on the lock.
        val contractStatus = if (!contractMissing) "Заключён" else "Требуется принять"
        showSelectableCard(3, "Договор со службой", contractStatus, contractSigned, step.intValue == 3) {
          step.intValue = 3
        }

        // Any status other than the three known ones reads as under review when a permit number
        // exists. With no number, it says taxi needs a permit while courier work stays open.
        val permitStatusText = when (profile?.permitStatus) {
          "VALID" -> "Действует"
          "SUSPENDED" -> "Приостановлено"
          "REVOKED" -> "Аннулировано"
          else -> if (!profile?.permitNumber.isNullOrBlank()) "На проверке" else "Для такси (курьер открыт)"
        }
        // Only a suspended or revoked permit marks card 4 as an error, giving it a red subtitle
        // and, when it is neither selected nor done, a red border.
        val permitBlocked = listOf("SUSPENDED", "REVOKED").contains(profile?.permitStatus)
        showSelectableCard(
          4, "Разрешение на такси", permitStatusText, permitValid, step.intValue == 4, permitBlocked
        ) {
          step.intValue = 4
        }
      }

      Spacer(modifier = Modifier.height(14.dp))

      // Only the body of the current step is drawn below the cards. Any step value outside 1 to 4
      // draws nothing.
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
          // A locked profile shows the server's values read-only. There is no input or camera
          // step.
          if (locked) {
            showInfoRow("Номер ВУ", profile?.licenseNumber ?: "—", true)
            showInfoRow("Фото ВУ", if (licensePhotoOk) "Загружено" else "Нет", licensePhotoOk)
          } else {
            AppTextField(
              licenseInput.value,
              { licenseInput.value = it },
              "Серия и номер ВУ (например 9912345678)"
            )
            // The row counts as done as soon as a local licence photo path exists, even before it
            // is sent.
            showPhotoStep("Фото ВУ (лицевая сторона)", licensePhotoOk) {
              // Kind 0 is the licence photo, 1 the passport main page and 2 the registration
              // page; the capture's result reads the photo for the document named in photoTarget.
              DocumentUploadAction(viewModel, ctx, takePicture, requestCamera, photoTarget, photoUri, 0).a()
            }
          }
          // The next button is shown whether or not step 1 is complete, so the driver can fill the
          // steps in any order.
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
              // Each field takes the full width when stacked. In the side-by-side row below, the
              // number field gets the larger weight because it holds 6 digits against the series'
              // 4.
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
            // Each photo step passes its own document kind, so one shared launcher pair serves
            // both passport photos and the licence photo.
            showPhotoStep("Главная страница паспорта", passportPhotoOk) {
              DocumentUploadAction(viewModel, ctx, takePicture, requestCamera, photoTarget, photoUri, 1).a()
            }
            showPhotoStep("Страница с пропиской", registrationPhotoOk) {
              DocumentUploadAction(viewModel, ctx, takePicture, requestCamera, photoTarget, photoUri, 2).a()
            }
            // These positional arguments mean the button is disabled while isSendingDocuments is
            // true and is drawn filled. The label switches to a sending text for that time.
            PrimaryButton(
              if (viewModel.isSendingDocuments) "Отправляем…" else "Отправить ВУ и паспорт",
              // An unfinished licence sends the driver back to step 1; the passport and the missing
              // photos are checked before the documents are sent.
              LicenseFormSubmit(licenseReady, viewModel, licenseInput, step, seriesInput, numberInput),
              Modifier.padding(top = 16.dp),
              !viewModel.isSendingDocuments,
              true
            )
            // The reminder stays until the server has accepted both the licence and the passport,
            // since local inputs and photos are not kept by the service until they are sent.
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
            // Takes the first ten characters of the acceptance timestamp, which is the date part
            // when the value starts with a yyyy-MM-dd date.
            val acceptedDate = profile?.contractAcceptedAt?.take(10) ?: ""
            // The edition suffix is added only when a non-blank contract version exists. Otherwise
            // the row reads just the word and the date.
            val version = profile?.contractVersion?.takeIf { !it.isBlank() }?.let { " · редакция $it" } ?: ""
            showInfoRow("Договор", "Заключён $acceptedDate$version", true)
          }
          // The button is drawn filled only while the contract is still to be accepted. Both
          // labels open the same dialog through showContract.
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
          // The row is ticked only when a number exists and the status is VALID. A number waiting
          // for a check shows without a tick.
          showInfoRow(
            "Номер разрешения",
            profile?.permitNumber?.takeIf { !it.isBlank() } ?: "не указан",
            !profile?.permitNumber.isNullOrBlank() && profile?.permitStatus == "VALID"
          )
          // A VALID status adds the first ten characters of permitCheckedAt when present, so a
          // missing check time leaves just the text.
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
          // A rejection reason is hidden once the permit is VALID, even if the profile still holds
          // an old reason.
          if (!profile?.permitRejectReason.isNullOrBlank() && profile?.permitStatus != "VALID") {
            Text(
              text = "Причина: ${profile?.permitRejectReason}",
              modifier = Modifier.padding(top = 2.dp),
              color = MaterialTheme.colorScheme.error,
              style = MaterialTheme.typography.bodySmall
            )
          }
          // The permit inputs live in the view model, not in local state, so prefillFromProfile
          // can fill them and savePermit can read them.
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
          // The button is disabled while isSavingPermit is true, so a second save cannot start
          // while one is running.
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

      // The dialog's dismiss callback clears the flag. A recomposition keeps it open until then.
      if (showContract) {
        ContractDialog(viewModel) { showContract = false }
      }
    }
  }

// This excerpt is one part of the DriverScreens object. It covers the camera launch helper
// and the email settings screen.
//
// Members used here, by signature:
//   val profile: Profile?
//   fun setSosText(text: String)
//   val isSupportOpen: Boolean
//   Profile.email: String?

    fun launchCamera(
        vm: DriverViewModel,
        ctx: Context,
        launchCameraCapture: ManagedActivityResultLauncher<Uri, Boolean>,
        requestCameraPermission: ManagedActivityResultLauncher<String, Boolean>,
        captureState: MutableState<String>,
        pendingPhotoUri: MutableState<String?>,
        pendingKind: String
    ) {
        // Records which document this capture is for before anything is launched, so the result
        // handler or the permission result handler can tell what the photo belongs to.
        captureState.value = pendingKind
        // Clears the previous error so a message left from an earlier attempt does not stay on
        // screen.
        vm.setSosText("")
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            // A new file Uri is created and saved as a string before launch, because TakePicture
            // reports only whether the file was written, not where.
            val uri = PhotoFileProvider.photoUri(ctx)
            pendingPhotoUri.value = uri.toString()
            launchCameraCapture.launch(uri)
        } else {
            // No Uri is stored on this path. The permission result handler receives the same
            // states and continues from there.
            requestCameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    @Composable
    fun EmailSettingsScreen(vm: DriverViewModel) {
        val initialEmail = vm.profile?.email.orEmpty()
        // Remembered without a key, so the starting email is read once per visit and later profile
        // updates do not replace text being typed.
        val emailState = remember { mutableStateOf(initialEmail) }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 16.dp)
        ) {
            AlertScreenHeader("Электронная почта", { vm.back() })

            AlertTextField(
                value = emailState.value,
                onValueChange = { emailState.value = it },
                label = "Почта",
                modifier = Modifier.padding(top = 12.dp)
            )
            // Save and delete are both disabled while isSupportOpen is true, which this screen and
            // ProfileScreen use as the saving state.
            AlertPrimaryCta(
                text = "Сохранить",
                onClick = { vm.updateEmail(emailState.value) },
                enabled = !vm.isSupportOpen,
                modifier = Modifier.padding(top = 16.dp)
            )

            // The delete action is offered only when an email is already saved
            if (!vm.profile?.email.isNullOrBlank()) {
                AlertDangerCta(
                    text = "Удалить",
                    onClick = { vm.deleteEmail() },
                    enabled = !vm.isSupportOpen
                )
            }

        }
    }


// Profile screen: the driver's photo, documents, vehicle, contacts and payout details.
@Composable
fun ProfileScreen(vm: DriverViewModel) {
    // The profile, the first vehicle and the payout values are read again on each recomposition,
    // so the cards follow view-model updates.
    val context = LocalContext.current
    val me = vm.profile
    val vehicle = me?.vehicles?.firstOrNull()

    // The same prefs keys that PayoutSection uses. A missing value becomes "", and the payout card
    // then shows its fallback texts.
    val payoutPhone = vm.prefs.getString("payoutPhone", null) ?: ""
    val payoutBank = vm.prefs.getString("payoutBank", null) ?: ""

    val showPhotoDialog = remember { mutableStateOf(false) }
    // The name being edited in its dialog; null while the dialog is closed.
    val editedName = remember { mutableStateOf<String?>(null) }
    // Куда камера сохраняет снимок; переживает пересоздание экрана.
    val cameraUri = rememberSaveable { mutableStateOf<Uri?>(null) }

    // GetContent returns null when the picker is cancelled, and nothing changes in that case.
    val pickPhoto = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) vm.onPhotoPicked(uri)
    }
    // The photo is handed on only when the camera reports that it saved and a target Uri was
    // stored before the launch.
    val takePhoto = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = cameraUri.value
        if (saved && uri != null) vm.onPhotoPicked(uri)
    }
    // When the permission is granted, a new target Uri is stored before the capture starts, for
    // the same reason as in launchCamera. A refusal does nothing here.
    val cameraPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            val uri = vm.newCameraUri(context)
            cameraUri.value = uri
            takePhoto.launch(uri)
        }
    }

    // «Документы»: заполнено, если есть ВУ и паспорт.
    val docComplete = !me?.licenseNumber.isNullOrBlank() &&
        !me?.passportSeries.isNullOrBlank() && !me?.passportNumber.isNullOrBlank()
    // With all three values present the card shows them, for example "ВУ 99 12 345678 · паспорт 45
    // 06 123456". Otherwise it asks for them.
    val docsStatus = when {
        docComplete ->
            "ВУ ${me?.licenseNumber}" +
                " · паспорт ${me?.passportSeries} ${me?.passportNumber}"
        else -> "Заполните ВУ и паспорт"
    }
    // Статус фотоотчёта автомобиля.
    val carReportText = when {
        !me?.suspendedReason.isNullOrBlank() -> "Приостановлено: ${me?.suspendedReason}"
        me?.carReportDue == true -> "Требуется свежий фотоотчёт (раз в неделю)"
        !me?.carReportAt.isNullOrBlank() -> "Сдан ${formatDateTime(me?.carReportAt)}"
        else -> "Отправить фото машины"
    }

    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.padding(horizontal = 8.dp)) {
            TopBar("Профиль", vm::back)
        }
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Фото водителя 112×112 с кнопкой смены фото.
            Box(Modifier.fillMaxWidth().padding(top = 8.dp), contentAlignment = Alignment.Center) {
                Box(Modifier.size(112.dp)) {
                    DriverPhoto(me?.photoUrl, me?.fullName ?: "",
                        Modifier.size(112.dp))
                    // The change-photo button sits on the bottom-right corner of the photo and is
                    // disabled while a save is running.
                    Box(
                        Modifier.align(Alignment.BottomEnd)
                            .size(48.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .clickable(enabled = !vm.isSupportOpen) {
                                // PhotoOptions' camera button takes this Uri once the permission is granted.
                                if (cameraUri.value == null) cameraUri.value = vm.newCameraUri(context)
                                showPhotoDialog.value = true
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(Icons.Outlined.Photo, "Сменить фото", Modifier.size(20.dp))
                    }
                }
            }
            Text("Отображается в пассажирском приложении",
                Modifier.fillMaxWidth().padding(24.dp, 12.dp),
                color = hintColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium)
            // Индикатор сохранения или статус.
            when {
                // The saving indicator takes precedence. The profileFilter message appears only
                // when nothing is being saved.
                vm.isSupportOpen -> Text("Сохраняем…", Modifier.padding(16.dp, 4.dp),
                    color = hintColor)
                !vm.profileFilter.value.isNullOrBlank() -> Text(vm.profileFilter.value, Modifier.padding(16.dp, 4.dp),
                    color = errorColor)
            }

            // Инфо-карточки профиля.
            showActionCard(Icons.Outlined.Person, "ФИО", me?.fullName.orEmpty().ifBlank { "Не заполнено" }) {
                editedName.value = me?.fullName.orEmpty()
            }
            val callsign = me?.callSign.orEmpty()
            showActionCard(Icons.Outlined.Person, "Позывной",
                callsign.ifBlank { "Не задан" }) { NavigationClickHandler(vm, 26).invoke() }
            // formatPhone returns "" for an empty phone, and ifBlank then shows the "not filled"
            // text.
            val displayPhone = formatPhone(me?.phone ?: "").ifBlank { "Не заполнен" }
            showActionCard(Icons.Outlined.Phone, "Номер телефона", displayPhone) { NavigationClickHandler(vm, 27).invoke() }
            // listOfNotNull drops missing fields and the filter drops blank ones, so a vehicle
            // with only a make and a plate reads "make plate". With no vehicle the card says it is
            // not linked.
            val vehicleText = listOfNotNull(
                vehicle?.make, vehicle?.model, vehicle?.color, vehicle?.plateNumber,
            ).filter { it.isNotBlank() }.joinToString(" ").ifBlank { "Не привязан" }
            showActionCard(Icons.Outlined.DirectionsCar, "Автомобиль", vehicleText) { NavigationClickHandler(vm, 28).invoke() }
            showActionCard(
                icon = Icons.Outlined.Description,
                title = "Услуги",
                value = vehicle?.services?.takeIf { it.isNotEmpty() }
                    ?.joinToString(", ") { it.toString() } ?: "Выберите, какие заказы получать",
            ) { NavigationClickHandler(vm, 29).invoke() }
            showActionCard(Icons.Outlined.Photo, "Фотоотчёт автомобиля", carReportText) { ScreenActions(vm, 1).a() }

            // This card sets currentSection directly to "docs", which DriverSectionContent routes
            // to DriverPermitScreen.
            showActionCard(Icons.Outlined.Description, "Документы",
                if (me?.documentsLocked == true) "Приняты · изменения через диспетчера" else docsStatus) {
                vm.currentSection.value = "docs"
            }
            showActionCard(Icons.Outlined.Star, "Рейтинг",
                "Подробнее") { NavigationClickHandler(vm, 23).invoke() }
            showActionCard(Icons.Outlined.Email, "Электронная почта", me?.email?.ifBlank { null } ?: "Не заполнена") { NavigationClickHandler(vm, 24).invoke() }
            // The saved bank name becomes the card title. Without one, the card uses a generic
            // payout-account title.
            showActionCard(Icons.Outlined.AccountBalance,
                payoutBank.ifBlank { "Счёт для выплат" },
                formatPhone(payoutPhone).ifBlank { "Не заполнен" }) { NavigationClickHandler(vm, 25).invoke() }
        }
    }

    // Выбор источника фото: галерея или камера.
    if (showPhotoDialog.value) {
        // The confirm slot is empty. The gallery and camera choices are drawn by PhotoOptions
        // inside the dialog body, and it gets showPhotoDialog so it can close the dialog.
        AlertDialog(
            onDismissRequest = { showPhotoDialog.value = false },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { showPhotoDialog.value = false }) { Text("Отмена") }
            },
            title = { Text("Сменить фото") },
            text = { PhotoOptions(pickPhoto, context, cameraUri, takePhoto, cameraPermission, me, vm, showPhotoDialog).Content() },
        )
    }
    // The name dialog saves through NameCallback (saveProfileName).
    editedName.value?.let { name ->
        AlertDialog(
            onDismissRequest = { editedName.value = null },
            confirmButton = {
                TextButton(onClick = {
                    NameCallback(vm, name, 0).invoke()
                    editedName.value = null
                }) { Text("Сохранить") }
            },
            dismissButton = { TextButton(onClick = { editedName.value = null }) { Text("Отмена") } },
            title = { Text("ФИО") },
            text = { AppTextField(value = name, onValueChange = { editedName.value = it }, label = "ФИО", singleLine = true) },
        )
    }
}


    /**
     * Sets a boolean state from outside a composable, for callers that hold only the state object.
     */
    fun updateFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /** Moves the documents stepper to [index] (StepAction). */
    fun applyIndex(step: MutableIntState, index: Int) {
        step.intValue = index
    }

    /** The contract's dialog; while the contract is to be accepted, accepting signs it (SignContractCoroutine), else it offers the PDF. */
    @Composable
    fun ContractDialog(viewModel: DriverViewModel, onDismiss: () -> Unit) {
        val profile = viewModel.profile
        // The contract is offered for signing when it was never accepted or when the profile marks
        // it as required again. An earlier acceptance with contractRequired = true still shows the
        // accept action.
        val toSign = profile?.contractAcceptedAt.isNullOrBlank() || profile?.contractRequired == true
        // Exactly one action is passed and the other is null: the accept action when signing is
        // due, otherwise the NavigationActions object, which remember(viewModel) keeps as the same
        // instance across recompositions.
        ContractDialog(onDismiss, if (toSign) {
            {
                // Signing runs in viewModelScope, so it continues after onDismiss closes the
                // dialog straight away without waiting for the result.
                viewModel.viewModelScope.launch { viewModel.signContract() }
                onDismiss()
            }
        } else null, if (toSign) null else remember(viewModel) { NavigationActions(viewModel, 2) })
    }

    /** Copies the driver's phone (digits only) and says so under the profile. */
    fun copyToClipboard(ctx: Context, phone: String, vm: DriverViewModel) {
        CopyToClipboardAction(ctx, phone, vm, 1).a()
    }

    /** Dials the dispatcher's number that PhoneSection names. */
    fun callDispatcher(ctx: Context) = OrderUtils.dialPhone(ctx, "+79000000000")

    /** The service options of one vehicle as chips (ServiceOptionsRow); a tap toggles the option (or explains why not). */
    @Composable
    fun ServiceChips(vehicle: DriverServiceVehicle, vm: DriverViewModel) = ServiceOptionsRow(vehicle, vm)

    @Composable
    fun PhoneSection(vm: DriverViewModel) {
        val ctx = LocalContext.current
        // The phone is shown as digits only. For example, "+7 (900) 111-22-33" becomes
        // "79001112233", and a phone with no digits is shown as stored.
        val digits = vm.profile()?.phone ?: ""
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)
        ) {
            ScreenTitle("Номер телефона", onBack = remember(vm) { vm::back })
            Text(text = extractDigits(digits), style = MaterialTheme.typography.headlineMedium, modifier = Modifier.padding(top = 12.dp))
            Text(text = "Это логин. Сменить номер может диспетчер: +79000000000", color = hintColor, modifier = Modifier.padding(top = 8.dp))
            // The lambdas are remembered on their inputs, so the buttons get the same callback
            // instance until the context, phone or view model changes.
            PrimaryButton("Скопировать", onClick = remember(ctx, digits, vm) { { copyToClipboard(ctx, digits, vm) } }, modifier = Modifier.padding(top = 20.dp))
            Button(onClick = remember(ctx) { { callDispatcher(ctx) } }) {
                Text(text = "Позвонить диспетчеру")
            }
        }
    }
    @Composable
    fun RatingSection(vm: DriverViewModel) {
        // The rating is reloaded once each time this section enters composition. Until it arrives,
        // the values below fall back to the profile.
        LaunchedEffect(Unit) { vm.reloadRating() }
        val cd: DriverRating? = vm.rating.value
        // Uses the loaded rating, or else OrderUtils.averageRating over the profile's rating, with
        // two decimals: 4.8666 gives "4.87". String.format without a locale uses the device
        // locale, so the separator may be a comma.
        val rating = if (cd != null) String.format("%.2f", cd.rating) else String.format("%.2f", OrderUtils.averageRating(vm.profile()?.rating))
        val subtitle: String = cd?.priorityLabel ?: vm.profile()?.priorityLabel ?: "Приоритет по рейтингу"
        // Each value comes from the loaded rating first, then from the profile, then from a fixed
        // default: a 25-second window and a 4.7 threshold.
        val topSec = cd?.priorityWindowSec ?: vm.profile()?.priorityWindowSec ?: 25
        val minVisibleRating = cd?.priorityRating ?: vm.profile()?.priorityRating ?: 4.7
        // With a rating loaded the count is the number of its reviews, otherwise the profile's counter.
        val ratingCount = cd?.reviews?.size ?: vm.profile()?.ratedTrips ?: 0
        val reviews = cd?.reviews ?: emptyList()
        val scroll = rememberScrollState()
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scroll).padding(horizontal = 16.dp)
        ) {
            ScreenTitle("Рейтинг", onBack = remember(vm) { vm::back })
            Text(text = rating, style = MaterialTheme.typography.headlineLarge, modifier = Modifier.padding(top = 12.dp))
            Text(text = subtitle, color = errorColor, modifier = Modifier.padding(top = 4.dp))
            Text(text = "Первые $topSec сек новый заказ в эфире доступен водителям с рейтингом от $minVisibleRating. Автоназначение тоже сначала предлагает тем, у кого оценка выше.", color = hintColor, modifier = Modifier.padding(top = 8.dp))
            Text(text = "Оценок: $ratingCount", color = hintColor, modifier = Modifier.padding(top = 8.dp))
            // A review is listed when it has a non-blank comment or a rating above zero. A null
            // rating counts as 0, so a review with neither is skipped.
            val reviewsWithText = reviews.filter { review -> !review.comment.isNullOrBlank() || (review.rating ?: 0) > 0 }
            if (reviewsWithText.isEmpty()) {
                Text(text = "Пока нет отзывов с текстом.", color = hintColor, modifier = Modifier.padding(top = 16.dp))
            } else {
                Text(text = "Последние оценки", modifier = Modifier.padding(top = 16.dp, bottom = 8.dp))
                // Shows the last 20 matching reviews in list order. Fewer than 20 are all shown.
                reviewsWithText.takeLast(20).forEach { review ->
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                        Column(modifier = Modifier.weight(1f)) {
                            // A review with a comment but no rating shows a dash in place of the
                            // score.
                            Text(text = "${review.rating ?: "—"} ★")
                            val comment = review.comment?.takeIf { !it.isBlank() }
                            if (comment != null) {
                                Text(text = comment, color = hintColor, modifier = Modifier.padding(top = 2.dp))
                            }
                        }
                        // The date column is left out when a review has no timestamp.
                        val createdAt = review.at
                        if (createdAt != null) {
                            Text(text = OrderUtils.formatDateTime(createdAt), color = hintColor)
                        }
                    }
                    HorizontalDivider(color = hintColor.copy(alpha = 0.25f))
                }
            }
        }
    }
    /**
     * A full-width profile row: the icon, a title over a value, and a trailing arrow. The whole
     * row, at least 64 dp high, is the tap target.
     */
    @Composable
    fun showActionCard(icon: ImageVector, title: String, value: String, onClick: () -> Unit) {
        Column(
            modifier = Modifier.fillMaxWidth().heightIn(min = 64.dp).clickable(onClick = onClick).padding(horizontal = 16.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = hintColor)
                Column(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
                    Text(text = title, style = MaterialTheme.typography.titleMedium)
                    Text(text = value, color = hintColor, style = MaterialTheme.typography.bodyMedium)
                }
                Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = hintColor)
            }
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        }
    }


    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun ServicesScreen(vm: DriverViewModel) {
        // Services are loaded once each time the screen enters composition. The Retry button below
        // calls the same method.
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
            // When isSearchActive is false, a warning explains which order types are unavailable
            // without a taxi permit.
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
            // The empty state is shown only after loading has finished. A failed load shows its
            // status message, or a default text, with a Retry button, and a successful load with
            // no vehicles says no car is linked.
            if (!vm.isLoading && vm.vehicles.isEmpty()) {
                val message = if (vm.loadFailed) {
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
                // While loading with no vehicles yet, this branch draws no vehicles, and the save
                // button is disabled because the list is empty.
                for (vehicle in vm.vehicles) {
                    Text(
                        "${vehicle.make} ${vehicle.model} · ${vehicle.plateNumber}",
                        modifier = Modifier.padding(top = 18.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    FlowRow(
                        modifier = Modifier.padding(top = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // ServiceChips draws one chip per service option of this vehicle inside
                        // the wrapping row.
                        ServiceChips(vehicle, vm)
                    }
                }
                // The status message is red after a failed load and green otherwise, and it sits
                // just above the save button.
                if (vm.statusMessage.value.isNotBlank()) {
                    Text(
                        vm.statusMessage.value,
                        modifier = Modifier.padding(top = 20.dp),
                        color = if (vm.loadFailed) AppColors.Error else AppColors.Success,
                    )
                }
                // The top padding shrinks from 20 dp to 10 dp when a status message already adds
                // space above. The button is disabled while saving or when there are no vehicles.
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
    fun ServiceNumberSection(vm: DriverViewModel, callSign: String) {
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
            // The copy button appears only when a call sign exists. A blank one shows the "not
            // set" text with nothing to copy.
            if (callSign.isNotBlank()) {
                PrimaryButton(
                    "Скопировать",
                    {
                        // The clip's label is the visible title. The clipboard receives only the
                        // call-sign text.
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
        // Keeps only digits and then the last 10 of them. "8 900 111 22 33" gives "89001112233"
        // and then "9001112233".
        val d = phone.filter { it.isDigit() }.takeLast(10)
        // Fewer than 10 digits returns the input unchanged: "12345" stays "12345", and "" stays
        // "", so callers' ifBlank fallbacks still apply.
        if (d.length != 10) return phone
        // Splits the 10 digits as 3, 3, 2 and 2: "9001112233" becomes "+7 (900) 111-22-33",
        // whatever country code the input had.
        return "+7 (${d.take(3)}) ${d.substring(3, 6)}-${d.substring(6, 8)}-${d.substring(8)}"
    }

/** The section of the driver's own screen that the view model has open (the overview when none). */
@Composable
fun showSection(vm: DriverViewModel) = DriverSectionContent(vm)

