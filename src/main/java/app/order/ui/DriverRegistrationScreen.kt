/*
 * Renders one Compose form that serves both as a driver sign-in and as a five-step driver
 * application, and `modeState.value` picks which one is shown. Every entered value lives in
 * `DriverViewModel`, and each field's callback writes to it directly. The screen reads
 * `viewModel.step` to choose which block to render, and it hands navigation, submission, login and
 * dialog dismissal back to view-model methods. Photo buttons pass launchers and caller-owned
 * `MutableState` holders to picker actions. Stored photos are base64 strings that are decoded into
 * bitmaps here only for previews. Whether each dialog is visible is kept either in the
 * constructor's `MutableState` flags or in view-model flags.
 */
package app.order.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.contract.ContractDialog
import app.order.screens.ActionSupplier
import app.ui.components.FormTextField
import app.ui.components.OptionPickerDialog
import app.ui.chat.ScreenContent
import app.ui.components.PrimaryButton
import app.ui.components.SelectField
import app.ui.theme.AccentColor
import app.update.CarCatalog
import ru.allelin.core.CarCatalogData

/**
 * Keeps no state of its own: every flag and URI holder is a `MutableState` owned by the caller,
 * and reading `.value` inside the composable makes the screen recompose when that holder changes.
 * Each photo target gets its own launcher and URI holder, while `photoResultLauncher` and
 * `photoUriState` are one pair shared by every photo button. `modeState` true means registration
 * mode and false means login mode.
 */
class DriverRegistrationScreen(
    val viewModel: DriverViewModel,
    val context: Context,
    val carSidePhotoLauncher: ActionSupplier,
    val photoResultLauncher: ActionSupplier,
    val driverPhotoLauncher: ActionSupplier,
    val modeState: MutableState<Boolean>,
    val documentPhotoLauncher: ActionSupplier,
    val carPhotoLauncher: ActionSupplier,
    val photoUriState: MutableState<String>,
    val documentUriState: MutableState<Any?>,
    val carFrontUriState: MutableState<Any?>,
    val carSideUriState: MutableState<Any?>,
    val driverPhotoUriState: MutableState<Any?>,
    val brandState: MutableState<Boolean>,
    val brandSelectState: MutableState<Boolean>,
    val modelState: MutableState<Boolean>,
    val carAnglePhotoLauncher: ActionSupplier,
    val carAnglePhotoUriState: MutableState<String>,
    val carAngleState: MutableState<Any?>,
    val contractAcceptedState: MutableState<Boolean>
) {

    /**
     * Builds a single column whose sections are switched on and off by `modeState.value` and
     * `viewModel.step` (0 to 4). For example, registration mode at step 2 shows the header "Шаг 3
     * из 5", the document and driver photo buttons, "Далее", the back button and the mode switch.
     * Login mode ignores `step` altogether and shows only the credentials, the help link, the
     * messages, the submit button and the mode switch.
     */
    @Composable
    fun DriverRegistrationContent() {
        Column(modifier = Modifier.padding(20.dp)) {
            // The header numbers steps from one while `step` is zero-based, so step 0 prints "Шаг
            // 1 из 5" and step 4 prints "Шаг 5 из 5". `stepTitle` and `stepSubtitle` receive the
            // raw zero-based step.
            if (modeState.value) {
                Text(
                    "Шаг " + (viewModel.step + 1) + " из 5",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    stepTitle(viewModel.step),
                    modifier = Modifier.padding(top = 2.dp),
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(
                    stepSubtitle(viewModel.step),
                    modifier = Modifier.padding(top = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            } else {
                Text(
                    "Вход", style = MaterialTheme.typography.headlineSmall
                )
            }
            // The condition is the same as "login mode, or registration step 0", so phone and
            // password appear on the login form and on the first registration step only. On later
            // steps the fields are hidden, but their values stay in the view model.
            if (!(modeState.value && viewModel.step != 0)) {
                // `phone` is a state holder reached through `.value`, while `password` is a plain
                // property. Both are overwritten on every keystroke.
                FormTextField(
                    viewModel.phone.value,
                    { viewModel.phone.value = it },
                    "Телефон",
                    Modifier.padding(top = 12.dp),
                    isNumeric = true
                )
                FormTextField(
                    viewModel.password,
                    { viewModel.password = it },
                    "Пароль",
                    Modifier.padding(top = 8.dp),
                    isPassword = true
                )
            }
            // The login-help link appears only in login mode and calls `openLoginHelp` with the
            // screen's context.
            if (!modeState.value) {
                TextButton(
                    onClick = { openLoginHelp(context) },
                    modifier = Modifier.fillMaxWidth()
                ) { LoginHelpLabel() }
            }
            // Step 1 collects identity, licence, passport and permit data plus the INN; each field
            // writes straight into its view-model holder.
            if (modeState.value && viewModel.step == 1) {
                FormTextField(
                    viewModel.fullName.value,
                    { viewModel.fullName.value = it },
                    "ФИО: фамилия, имя, отчество",
                    Modifier.padding(top = 12.dp)
                )
                FormTextField(
                    viewModel.licenseNumber.value,
                    { viewModel.licenseNumber.value = it },
                    "Серия и номер ВУ",
                    Modifier.padding(top = 8.dp)
                )
                // With weights 1 and 1.2, the passport number field takes about 55% of the row
                // (1.2 / 2.2) and the series field takes the rest, with an 8.dp gap between them.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    FormTextField(
                        viewModel.passportSeries.value,
                        { viewModel.passportSeries.value = it },
                        "Серия паспорта",
                        Modifier.weight(1f),
                        isNumeric = true
                    )
                    FormTextField(
                        viewModel.passportNumber.value,
                        { viewModel.passportNumber.value = it },
                        "Номер паспорта",
                        Modifier.weight(1.2f),
                        isNumeric = true
                    )
                }
                Text(
                    "Есть ли у вас разрешение на перевозку легковым такси?",
                    modifier = Modifier.padding(top = 14.dp),
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    "Без разрешения можно работать курьером и доставлять покупки. Заказы такси откроются, когда появится разрешение.",
                    modifier = Modifier.padding(top = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                // Each pair maps a `deliveryOnly` value to its tile label. The mapping is
                // inverted: the "has a permit" tile stores false and the "delivery only" tile
                // stores true.
                val choices = listOf(
                    false to "Есть разрешение", true to "Нет, только доставка"
                )
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    for ((value, label) in choices) {
                        // `deliveryOnly` is a single Boolean compared against each tile's value,
                        // so exactly one of the two tiles is highlighted with `AccentColor` at any
                        // time.
                        val selected = viewModel.deliveryOnly == value
                        Surface(
                            modifier = Modifier.weight(1f).height(56.dp)
                                .clickable { viewModel.deliveryOnly = value },
                            shape = RoundedCornerShape(12.dp),
                            color = if (selected) AccentColor else MaterialTheme.colorScheme.surfaceVariant
                        ) { ChoiceTileLabel(label, selected) }
                    }
                }
                // When `deliveryOnly` is true, the permit number and expiry fields are hidden and
                // an explanation is shown instead. The hidden permit values are not cleared here
                // and remain in the view model.
                if (viewModel.deliveryOnly) {
                    Text(
                        "Доступны: курьер, доставка покупок, буксировка, запуск двигателя и грузы. Заказы такси недоступны — это требование 580-ФЗ.",
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    FormTextField(
                        viewModel.permitNumber.value,
                        { viewModel.permitNumber.value = it },
                        "Номер разрешения",
                        Modifier.padding(top = 8.dp)
                    )
                    // The expiry date is free text; the label asks for the YYYY-MM-DD form, but
                    // nothing in this screen parses or checks it.
                    FormTextField(
                        viewModel.permitValidUntil.value,
                        { viewModel.permitValidUntil.value = it },
                        "Действует до (ГГГГ-ММ-ДД)",
                        Modifier.padding(top = 8.dp)
                    )
                }
                // The INN field sits outside the permit branch, so it is shown whichever permit
                // option is chosen.
                FormTextField(
                    viewModel.inn.value,
                    { viewModel.inn.value = it },
                    "ИНН самозанятого",
                    Modifier.padding(top = 8.dp),
                    isNumeric = true
                )
            }
            // The three document buttons share `photoUriState` and `photoResultLauncher`. Each one
            // passes its own launcher, its own target URI state and its document to `PhotoPickerAction`.
            if (modeState.value && viewModel.step == 2) {
                // Step 2 gathers the required document photos and the driver photo. The buttons
                // pass the trailing indices 1 to 4 to `PhotoPickerAction`, one distinct index per
                // target.
                Text(
                    "Фото документов — обязательно",
                    modifier = Modifier.padding(top = 12.dp),
                    style = MaterialTheme.typography.titleMedium
                )
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    OutlinedButton(
                        onClick = {
                            PhotoPickerAction(
                                context, documentPhotoLauncher, photoResultLauncher, photoUriState, documentUriState, 1
                            ).invoke()
                        },
                        modifier = Modifier.weight(1f).height(48.dp),
                        contentPadding = PaddingValues(horizontal = 8.dp)
                    ) { FirstDocumentPhotoLabel(viewModel) }
                    OutlinedButton(
                        onClick = {
                            PhotoPickerAction(
                                context, carPhotoLauncher, photoResultLauncher, photoUriState, carFrontUriState, 2
                            ).invoke()
                        },
                        modifier = Modifier.weight(1f).height(48.dp),
                        contentPadding = PaddingValues(horizontal = 8.dp)
                    ) { SecondDocumentPhotoLabel(viewModel) }
                }
                OutlinedButton(
                    onClick = {
                        PhotoPickerAction(
                            context, carSidePhotoLauncher, photoResultLauncher, photoUriState, carSideUriState, 3
                        ).invoke()
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(48.dp)
                ) { ThirdDocumentPhotoLabel(viewModel) }
                Text(
                    "Фото водителя",
                    modifier = Modifier.padding(top = 12.dp),
                    style = MaterialTheme.typography.titleMedium
                )
                // `driverPhoto` is read outside `remember` and used as its key, so the bitmap is
                // decoded again only when the stored string changes, not on every recomposition.
                val driverPhoto = viewModel.driverPhoto.value
                val driverPhotoBitmap = remember(driverPhoto) {
                    // A blank string gives a null bitmap, so no preview is drawn and only the
                    // picker button appears.
                    if (viewModel.driverPhoto.value.isBlank()) {
                        null
                    } else {
                        // `runCatching` turns a `Base64.decode` failure on malformed input into
                        // null. A bad stored value therefore just hides the preview and does not
                        // crash the composition.
                        runCatching {
                            val data = viewModel.driverPhoto.value
                            // The stored photo may carry a data-URL prefix before the base64 payload
                            val bytes = Base64.decode(data.substringAfter(',', data), Base64.DEFAULT)
                            // `BitmapFactory.decodeByteArray` returns null when the bytes are not
                            // a decodable image, and the safe call keeps that null, so
                            // `driverPhotoBitmap` stays null.
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                        }.getOrNull()
                    }
                }
                // The circular 96.dp preview is drawn only after a successful decode.
                if (driverPhotoBitmap != null) {
                    Image(
                        bitmap = driverPhotoBitmap,
                        contentDescription = "Фото водителя",
                        modifier = Modifier.size(96.dp).padding(top = 8.dp).clip(CircleShape)
                    )
                }
                // The driver photo button writes its result to `driverPhotoUriState` through its
                // own `driverPhotoLauncher`, and shares the result launcher and `photoUriState`
                // with the document buttons.
                OutlinedButton(
                    onClick = {
                        PhotoPickerAction(
                            context, driverPhotoLauncher, photoResultLauncher, photoUriState, driverPhotoUriState, 4
                        ).invoke()
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(44.dp)
                ) { DriverPhotoButtonLabel() }
            }
            // Step 3 collects the vehicle: plate, brand and model (from the catalog or typed by
            // hand), colour, class and four angle photos.
            if (modeState.value && viewModel.step == 3) {
                Text(
                    "Автомобиль",
                    modifier = Modifier.padding(top = 12.dp),
                    style = MaterialTheme.typography.titleMedium
                )
                FormTextField(
                    viewModel.plate.value,
                    { viewModel.plate.value = it },
                    "Госномер (А123ВС82)",
                    Modifier.padding(top = 8.dp)
                )
                // `brandState` true switches brand and model to free-text entry. False shows
                // catalog selectors that open picker dialogs.
                if (brandState.value) {
                    // In manual mode, `brand` is a plain property and `model` is a state holder.
                    // Both are written on every keystroke with no catalog check.
                    FormTextField(
                        viewModel.brand,
                        { viewModel.brand = it },
                        "Марка (вручную)",
                        Modifier.padding(top = 8.dp)
                    )
                    FormTextField(
                        viewModel.model.value,
                        { viewModel.model.value = it },
                        "Модель (вручную)",
                        Modifier.padding(top = 8.dp)
                    )
                    // Tapping "Выбрать из списка" only flips `brandState` back to false; text
                    // typed by hand stays in `brand` and `model`.
                    Text(
                        "Выбрать из списка",
                        modifier = Modifier.padding(top = 8.dp).clickable { brandState.value = false },
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 14.sp
                    )
                } else {
                    SelectField(
                        "Марка",
                        viewModel.brand,
                        "Выберите марку",
                        onClick = { brandSelectState.value = true }
                    )
                    // The model picker stays disabled while the brand is blank, because models are
                    // listed per brand by `CarCatalog.getModels(context, viewModel.brand)`.
                    SelectField(
                        "Модель",
                        viewModel.model.value,
                        if (viewModel.brand.isBlank()) "Сначала выберите марку" else "Выберите модель",
                        !viewModel.brand.isBlank(),
                        { modelState.value = true }
                    )
                    // The manual-entry link calls `enterBrandManually` with the view model and
                    // `brandState`.
                    Text(
                        "Нет в списке — ввести вручную",
                        modifier = Modifier.padding(top = 4.dp)
                            .clickable { enterBrandManually(viewModel, brandState) },
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 14.sp
                    )
                }
                // The brand dialog is shown while `brandSelectState` is true. While it is open,
                // its options come from `CarCatalog.getBrandNames(context)` on each recomposition.
                // A selection builds a new `TariffSelectCallbacks` with both picker flags and
                // calls it with the chosen brand.
                if (brandSelectState.value) {
                    OptionPickerDialog(
                        "Марка",
                        CarCatalog.getBrandNames(context),
                        { brand -> TariffSelectCallbacks(viewModel, brandSelectState, modelState)(brand) },
                        { brandSelectState.value = false },
                        "Ввести вручную",
                        { switchToManualEntry(viewModel, brandSelectState, brandState) }
                    )
                }
                // The model dialog title joins the current brand, so brand "B" gives "Модель · B".
                if (modelState.value) {
                    val title = "Модель · " + viewModel.brand
                    val catalogData: CarCatalogData = CarCatalog.loadCatalog(context)
                    OptionPickerDialog(
                        title,
                        CarCatalog.getModels(context, viewModel.brand),
                        { model -> selectModel(viewModel, model, modelState) },
                        { modelState.value = false },
                        "Ввести вручную",
                        { switchToManualEntry(viewModel, modelState, brandState) }
                    )
                }
                // Colour is shown in both the manual and the catalog layouts.
                FormTextField(
                    viewModel.color.value,
                    { viewModel.color.value = it },
                    "Цвет",
                    Modifier.padding(top = 8.dp)
                )
                Text(
                    "Класс",
                    modifier = Modifier.padding(top = 12.dp),
                    style = MaterialTheme.typography.titleMedium
                )
                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The class grid is two rows of two tiles. Tapping a tile stores its code (for
                    // example "COMFORT_PLUS") in `carClass`, and a tile is highlighted only when
                    // `carClass` equals its code exactly. A blank value or any other code
                    // highlights no tile.
                    val classRows = listOf(
                        listOf("ECONOMY" to "Эконом", "COMFORT" to "Комфорт"),
                        listOf("COMFORT_PLUS" to "Комфорт+", "BUSINESS" to "Бизнес")
                    )
                    for (classRow in classRows) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            for ((code, label) in classRow) {
                                val selected = viewModel.carClass.value == code
                                Surface(
                                    modifier = Modifier.weight(1f).heightIn(min = 48.dp)
                                        .clickable { viewModel.carClass.value = code },
                                    shape = RoundedCornerShape(12.dp),
                                    color = if (selected) AccentColor else MaterialTheme.colorScheme.surfaceVariant
                                ) { CarClassTileLabel(label, selected) }
                            }
                        }
                    }
                }
                Text(
                    "Фото машины: 4 ракурса",
                    modifier = Modifier.padding(top = 12.dp),
                    style = MaterialTheme.typography.titleMedium
                )
                // The first element of each triple is the slot key passed to `FilterOrCameraAction`.
                // `chunked(2)` lays the four angles out as two rows: front/back, then
                // side/interior.
                val carPhotos = listOf(
                    Triple("front", "Спереди", viewModel.carPhotoFront.value),
                    Triple("back", "Сзади", viewModel.carPhotoBack.value),
                    Triple("side", "Сбоку", viewModel.carPhotoSide.value),
                    Triple("interior", "Салон", viewModel.carPhotoInterior.value)
                )
                for (photoRow in carPhotos.chunked(2)) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Each triple is destructured into the slot key, the visible label and the
                        // stored base64 photo for that angle.
                        for ((slot, label, photo) in photoRow) {
                            // `remember` inside the loop is matched to its slot by call position.
                            // That works here because the list always has the same four entries in
                            // the same order, so each angle keeps its own cached bitmap keyed by
                            // its photo string.
                            val photoBitmap = remember(photo) {
                                if (photo.isBlank()) {
                                    null
                                } else {
                                    // Same decoding as the driver photo: an optional data-URL
                                    // prefix is dropped, and any base64 or image decode failure
                                    // ends as null.
                                    runCatching {
                                        val bytes = Base64.decode(photo.substringAfter(',', photo), Base64.DEFAULT)
                                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                                    }.getOrNull()
                                }
                            }
                            Column(modifier = Modifier.weight(1f)) {
                                // Each tile is a 96.dp-high box. It is clipped before the
                                // background is drawn, so the rounded corners apply both to the
                                // grey fill and to the image.
                                Box(
                                    modifier = Modifier.fillMaxWidth().height(96.dp)
                                        .clip(RoundedCornerShape(12.dp))
                                        .background(MaterialTheme.colorScheme.surfaceVariant),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // A decoded bitmap fills the box; otherwise the box shows "Нет
                                    // фото".
                                    if (photoBitmap != null) {
                                        Image(
                                            bitmap = photoBitmap,
                                            contentDescription = "Фото машины: " + label,
                                            modifier = Modifier.fillMaxSize()
                                        )
                                    } else {
                                        Text(
                                            "Нет фото",
                                            color = MaterialTheme.colorScheme.onSurfaceVariant
                                        )
                                    }
                                }
                                // All four angle buttons share `carAnglePhotoLauncher`,
                                // `carAnglePhotoUriState`, `carAngleState`, `photoResultLauncher`
                                // and `photoUriState`. Only the slot key ("front", "back", "side"
                                // or "interior") tells them apart.
                                OutlinedButton(
                                    onClick = {
                                        FilterOrCameraAction(
                                            slot,
                                            context,
                                            carAnglePhotoLauncher,
                                            photoResultLauncher,
                                            carAnglePhotoUriState,
                                            photoUriState,
                                            carAngleState
                                        ).invoke()
                                    },
                                    modifier = Modifier.fillMaxWidth().padding(top = 6.dp).height(42.dp)
                                ) { ScreenContent(label, 0)() }
                            }
                        }
                    }
                }
            }
            // Step 4 holds the two consents that the submit button requires: contract acceptance
            // and a separate personal-data consent.
            if (modeState.value && viewModel.step == 4) {
                Column(
                    modifier = Modifier.padding(top = 12.dp).fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .padding(12.dp)
                ) {
                    Text("Договор с Example Rides", style = MaterialTheme.typography.titleMedium)
                    Text(
                        "Прочитайте условия и примите договор — без этого заявку отправить нельзя.",
                        modifier = Modifier.padding(top = 2.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Row(
                        modifier = Modifier.padding(top = 6.dp).fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The checkbox writes `contractAccepted` directly. The text beside it sets
                        // `contractAcceptedState` to open `ContractDialog` instead.
                        Checkbox(
                            checked = viewModel.contractAccepted,
                            onCheckedChange = { viewModel.contractAccepted = it }
                        )
                        // The label and its colour follow `contractAccepted`: before acceptance it
                        // is a primary-coloured call to read, and afterwards it says the contract
                        // is accepted.
                        Text(
                            if (viewModel.contractAccepted) "Договор принят" else "Прочитать и принять",
                            modifier = Modifier.weight(1f).clickable { contractAcceptedState.value = true },
                            color = if (viewModel.contractAccepted) {
                                MaterialTheme.colorScheme.onSurface
                            } else {
                                MaterialTheme.colorScheme.primary
                            },
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
                // The contract dialog stays open while `contractAcceptedState` is true. Dismissing
                // it resets the flag, and accepting goes through `acceptContract` with the view
                // model and the flag.
                if (contractAcceptedState.value) {
                    ContractDialog(
                        { contractAcceptedState.value = false },
                        { acceptContract(viewModel, contractAcceptedState) }
                    )
                }
                Row(
                    modifier = Modifier.padding(top = 10.dp).fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The consent checkbox writes `personalDataConsent` directly. Tapping the text
                    // calls `openPersonalDataConsent` and does not tick the box.
                    Checkbox(
                        checked = viewModel.personalDataConsent,
                        onCheckedChange = { viewModel.personalDataConsent = it }
                    )
                    Text(
                        "Согласен на обработку персональных данных (отдельное согласие)",
                        modifier = Modifier.weight(1f).clickable { openPersonalDataConsent(context) },
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // Error and status messages are shown in both modes and on every step whenever they
            // are non-blank.
            if (!viewModel.error.isBlank()) {
                Text(
                    viewModel.error,
                    modifier = Modifier.padding(top = 8.dp),
                    color = MaterialTheme.colorScheme.error
                )
            }
            if (!viewModel.statusMessage.value.isBlank()) {
                Text(
                    viewModel.statusMessage.value,
                    modifier = Modifier.padding(top = 8.dp),
                    color = MaterialTheme.colorScheme.primary
                )
            }
            // Upload progress appears only in registration mode while `busy` is set and
            // `pendingPhotoUploads` is above zero. With `busy` set but no pending uploads, only
            // the button label changes.
            if (viewModel.busy && modeState.value) {
                if (viewModel.pendingPhotoUploads.intValue > 0) {
                    val uploadStatus = viewModel.uploadStatus
                    // A blank `uploadStatus` falls back to the default "Загружаем фото…" text.
                    Text(
                        if (uploadStatus.isBlank()) "Загружаем фото…" else uploadStatus,
                        modifier = Modifier.padding(top = 12.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // `progress` is passed as a lambda, so `uploadProgress` is read when the
                    // indicator draws rather than when this code composes.
                    LinearProgressIndicator(
                        progress = { viewModel.uploadProgress },
                        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }
            // This hint uses the same consent condition that disables the submit button, so it
            // shows at step 4 exactly while submission is blocked by consent; the button may also
            // be disabled while `busy`.
            if (modeState.value && viewModel.step == 4 &&
                (!viewModel.contractAccepted || !viewModel.personalDataConsent)
            ) {
                Text(
                    "Чтобы отправить заявку, примите договор и согласие на обработку данных",
                    modifier = Modifier.padding(top = 12.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Registration steps 0 to 3 show "Далее", which calls `nextStep()`. The else branch
            // covers both registration step 4 and the whole of login mode, because a false
            // `modeState` fails the first test.
            if (modeState.value && viewModel.step < 4) {
                PrimaryButton(
                    "Далее",
                    { viewModel.nextStep() },
                    Modifier.padding(top = 16.dp),
                    !viewModel.busy
                )
            } else {
                // Labels by case: busy in registration gives "Отправляем…", busy in login gives
                // "Вход…", idle registration gives "Отправить заявку", and idle login gives
                // "Войти".
                val buttonText = if (viewModel.busy && modeState.value) {
                    "Отправляем…"
                } else if (viewModel.busy) {
                    "Вход…"
                } else if (modeState.value) {
                    "Отправить заявку"
                } else {
                    "Войти"
                }
                // Bound method references pick `submitApplication` in registration mode and
                // `retryLogin` in login mode.
                val onSubmit: () -> Unit = if (modeState.value) viewModel::submitApplication else viewModel::retryLogin
                // Because `&&` binds tighter than `||`, the button is enabled when not busy and
                // either in login mode or both consents are given. For example, login mode with no
                // consents is enabled, while registration with the contract accepted but no
                // personal-data consent is disabled.
                PrimaryButton(
                    buttonText,
                    onSubmit,
                    Modifier.padding(top = 16.dp),
                    !viewModel.busy &&
                        (!modeState.value || viewModel.contractAccepted && viewModel.personalDataConsent)
                )
            }
            // The back button appears on registration steps 1 to 4 and calls `previousStep()`;
            // step 0 and login mode have none.
            if (modeState.value && viewModel.step > 0) {
                TextButton(
                    onClick = { viewModel.previousStep() },
                    modifier = Modifier.fillMaxWidth()
                ) { BackButtonLabel() }
            }
            // The confirm dialog follows `viewModel.showConfirmDialog`, and dismissing it outside
            // the buttons calls `dismissConfirmDialog()`.
            if (viewModel.showConfirmDialog) {
                AlertDialog(
                    onDismissRequest = { viewModel.dismissConfirmDialog() },
                    confirmButton = { ConfirmDialogConfirmButton(viewModel) },
                    dismissButton = { ConfirmDialogDismissButton(viewModel) },
                    title = { ConfirmDialogTitle() },
                    text = { ConfirmDialogText(viewModel) }
                )
            }
            // The info dialog follows `viewModel.showInfoDialog`, has only a confirm button, and
            // dismissal calls `dismissInfoDialog()`.
            if (viewModel.showInfoDialog) {
                AlertDialog(
                    onDismissRequest = { viewModel.dismissInfoDialog() },
                    confirmButton = { InfoDialogConfirmButton(viewModel) },
                    title = { InfoDialogTitle() },
                    text = { InfoDialogText(viewModel) }
                )
            }
            // The mode switch is always shown at the bottom. It gets `modeState` itself so that
            // `switchMode` can flip it together with the view model.
            TextButton(onClick = { switchMode(viewModel, modeState) }) { ModeSwitchLabel(modeState) }
        }
    }

    /**
     * Lets a caller treat an instance as a composable and render it with `screen()`, which draws
     * the same content as `DriverRegistrationContent()`.
     */
    @Composable
    operator fun invoke() {
        DriverRegistrationContent()
    }
}
