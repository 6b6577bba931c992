/*
 * Builds the state and the camera wiring behind the registration and login screen, plus the small
 * helpers and labels that its content calls. rememberDriverRegistrationScreen makes the saveable
 * states and the camera launchers, then passes all of them to DriverRegistrationScreen. A finished
 * capture flows back through its launcher's handler into the view model. A camera-permission
 * answer goes to PhotoUriHandler, which receives every capture launcher and target state so it can
 * start the one that asked. The action helpers write both the view model and the screen's own
 * dialog and picker states, so those two stay in step.
 */
package app.order.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.update.ProvideDefaultValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// The host part of DriverRegistrationScreen: its remembered states and photo launchers, and the
// helpers and labels its content calls.

/**
 * Creates the registration/login screen with its states and launchers. Each photo button
 * (PhotoPickerAction, FilterOrCameraAction 1) names what it takes in photoUriState and keeps its
 * target Uri in its own state; the capture's result reads that photo into the view model
 * (UriActionHandler 2-5, loadPhotoCoroutine for the car), and the camera permission's answer
 * resumes the capture that asked for it (PhotoUriHandler).
 */
@Composable
fun rememberDriverRegistrationScreen(viewModel: DriverViewModel): DriverRegistrationScreen {
    // One context is captured here and shared by PhotoUriHandler and the screen, so both create
    // photo files from the same source.
    val context = LocalContext.current
    // The mode starts from the view model's registrationMode and survives recreation; switchMode
    // writes both values, so they never drift apart.
    val modeState = rememberSaveable { mutableStateOf(viewModel.registrationMode) }
    @Suppress("UNCHECKED_CAST") val photoUriState = rememberSaveable(init = ProvideDefaultValue(9) as () -> MutableState<String>)
    // Each capture's target Uri is kept with rememberSaveable, so the result handler can still
    // find the file it asked for if the activity was recreated while the camera was open.
    val documentUriState = rememberSaveable { mutableStateOf<Any?>(null) }
    val carFrontUriState = rememberSaveable { mutableStateOf<Any?>(null) }
    val carSideUriState = rememberSaveable { mutableStateOf<Any?>(null) }
    val driverPhotoUriState = rememberSaveable { mutableStateOf<Any?>(null) }
    // The car photo's angle (front, back, side, interior) and its target Uri.
    val carAnglePhotoUriState = rememberSaveable { mutableStateOf("") }
    val carAngleState = rememberSaveable { mutableStateOf<Any?>(null) }
    @Suppress("UNCHECKED_CAST") val brandState = rememberSaveable(init = ProvideDefaultValue(13) as () -> MutableState<Boolean>)
    // These picker and contract flags use plain remember, so unlike the states above they reset to
    // false when the activity is recreated.
    val brandSelectState = remember { mutableStateOf(false) }
    val modelState = remember { mutableStateOf(false) }
    val contractAcceptedState = remember { mutableStateOf(false) }
    // A single TakePicture contract instance serves all five capture launchers.
    val takePicture = ActivityResultContracts.TakePicture()
    val documentPhotoLauncher = rememberLauncherForActivityResult(takePicture, UriActionHandler(3, viewModel, documentUriState))
    val carPhotoLauncher = rememberLauncherForActivityResult(takePicture, UriActionHandler(4, viewModel, carFrontUriState))
    val carSidePhotoLauncher = rememberLauncherForActivityResult(takePicture, UriActionHandler(5, viewModel, carSideUriState))
    val driverPhotoLauncher = rememberLauncherForActivityResult(takePicture, UriActionHandler(2, viewModel, driverPhotoUriState))
    // The Uri is read from carAngleState when the result arrives, not when the launcher is built.
    // The photo loads only when the camera reports a save and a target exists. It runs in
    // viewModelScope, so leaving the screen does not cancel it, and it is tagged with the angle
    // held in carAnglePhotoUriState.
    val carAnglePhotoLauncher = rememberLauncherForActivityResult(takePicture) { saved ->
        val uri = carAngleState.value as Uri?
        if (saved && uri != null) {
            viewModel.viewModelScope.launch { loadPhotoCoroutine(viewModel, uri, carAnglePhotoUriState.value) }
        }
    }
    // This launcher must be declared after the five capture launchers, because PhotoUriHandler is
    // given every one of them to resume whichever capture photoUriState names.
    val photoResultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        PhotoUriHandler(
            viewModel, context, driverPhotoLauncher, documentPhotoLauncher,
            carPhotoLauncher, carSidePhotoLauncher, carAnglePhotoLauncher,
            photoUriState, driverPhotoUriState, documentUriState, carFrontUriState, carSideUriState, carAngleState
        ).invoke(granted)
    }
    // Every argument is positional, and several share the type MutableState<Any?>. Swapping two of
    // them would still compile, so this order must follow the constructor exactly.
    return DriverRegistrationScreen(
        viewModel, context, carSidePhotoLauncher, photoResultLauncher, driverPhotoLauncher, modeState,
        documentPhotoLauncher, carPhotoLauncher, photoUriState, documentUriState, carFrontUriState,
        carSideUriState, driverPhotoUriState, brandState, brandSelectState, modelState,
        carAnglePhotoLauncher, carAnglePhotoUriState, carAngleState, contractAcceptedState
    )
}

/**
 * Steps 0 to 3 have their own titles. Any other step, including 4 or a negative value, falls
 * through to the contract title; for example, stepTitle(4) gives «Договор».
 */
fun stepTitle(step: Int): String = when (step) {
    0 -> "Телефон и пароль"
    1 -> "Личные данные"
    2 -> "Фото документов"
    3 -> "Автомобиль"
    else -> "Договор"
}

/**
 * This uses the same step numbering as stepTitle, so a step added to one must be added to the
 * other.
 */
fun stepSubtitle(step: Int): String = when (step) {
    0 -> "Телефон станет логином, пароль — для входа в приложение"
    1 -> "ФИО, водительское удостоверение, паспорт, разрешение и ИНН"
    2 -> "Паспорт, удостоверение, прописка и ваше фото"
    3 -> "Госномер, марка, модель, цвет, класс и фото машины"
    else -> "Примите договор и согласие, затем отправьте заявку"
}

fun openLoginHelp(context: Context) = context.openSiteLink("contacts.html")

fun openPersonalDataConsent(context: Context) = context.openSiteLink("consent.html")

/**
 * Raising brandState only reveals the manual brand and model fields; the values already typed stay
 * as they are.
 */
fun enterBrandManually(viewModel: DriverViewModel, brandState: MutableState<Boolean>) {
    brandState.value = true
}

/**
 * The chosen model is written to the shared viewModel.model state, and the picker closes by
 * setting modelState to false.
 */
fun selectModel(viewModel: DriverViewModel, model: String, modelState: MutableState<Boolean>) {
    viewModel.model.value = model
    modelState.value = false
}

/** Closes the open picker and shows the manual brand and model fields. */
fun switchToManualEntry(
    viewModel: DriverViewModel,
    dialogState: MutableState<Boolean>,
    brandState: MutableState<Boolean>,
) {
    dialogState.value = false
    brandState.value = true
}

/**
 * contractAccepted is the same state the view model exposes as smsConsent, so accepting here also
 * sets that consent.
 */
fun acceptContract(viewModel: DriverViewModel, dialogState: MutableState<Boolean>) {
    viewModel.contractAccepted = true
    dialogState.value = false
}

/** Switches between login and registration; registration starts at its first step. */
fun switchMode(viewModel: DriverViewModel, modeState: MutableState<Boolean>) {
    // The flip happens first and is then copied to the view model. Going from login (false) to
    // registration (true) lands on step 0 with no error left over from the other form.
    modeState.value = !modeState.value
    viewModel.registrationMode = modeState.value
    viewModel.step = 0
    viewModel.clearError()
}

@Composable
fun LoginHelpLabel() = Text("Не получается войти?")

@Composable
fun ChoiceTileLabel(label: String, selected: Boolean) = TileText(label, selected)

@Composable
fun CarClassTileLabel(label: String, selected: Boolean) = TileText(label, selected)

@Composable
private fun TileText(label: String, selected: Boolean) {
    // Both tile labels share this box. A selected tile uses onPrimary text in SemiBold; an
    // unselected one uses onSurfaceVariant text in Normal weight.
    androidx.compose.foundation.layout.Box(contentAlignment = androidx.compose.ui.Alignment.Center) {
        Text(
            label,
            color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}

@Composable
fun FirstDocumentPhotoLabel(viewModel: DriverViewModel) = PhotoLabel("Паспорт", viewModel.passportPhotoPath.value)

@Composable
fun SecondDocumentPhotoLabel(viewModel: DriverViewModel) = PhotoLabel("Удостоверение", viewModel.licensePhotoPath.value)

@Composable
fun ThirdDocumentPhotoLabel(viewModel: DriverViewModel) = PhotoLabel("Прописка", viewModel.registrationPhotoPath.value)

/**
 * A blank path shows only the label. Any saved path adds a check mark, as in «Паспорт ✓».
 */
@Composable
private fun PhotoLabel(label: String, photo: String) = Text(if (photo.isBlank()) label else "$label ✓")

@Composable
fun DriverPhotoButtonLabel() = Text("Сфотографироваться")

@Composable
fun BackButtonLabel() = Text("Назад")

/**
 * modeState true means the registration form is showing, so the prompt offers login instead.
 */
@Composable
fun ModeSwitchLabel(modeState: MutableState<Boolean>) =
    Text(if (modeState.value) "Уже есть аккаунт? Войти" else "Нет аккаунта? Зарегистрироваться")

// The confirm dialog: the phone already has a client account, whose password sends the application
// again (ScreenActionRunner 13, «Отмена» 14). The info dialog: the application was not sent, and why
// («Понятно»: ScreenActionRunner 15). Their titles and labels are IndexedLambda's and DialogActions'.
@Composable
fun ConfirmDialogTitle() = IndexedLambda.clientNumberError.invoke(J.p_2.wrap(currentComposer), 0)

@Composable
fun ConfirmDialogText(viewModel: DriverViewModel) = Column {
    // The message comes from phoneLinkMessage. Typing writes straight into phoneLinkOtp, where the
    // confirm action can read it, and the field masks the input like a password.
    Text(viewModel.phoneLinkMessage.value)
    OutlinedTextField(
        viewModel.phoneLinkOtp.value,
        { viewModel.phoneLinkOtp.value = it },
        label = { IndexedLambda.passwordLabel.invoke(J.p_2.wrap(currentComposer), 0) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
    )
}

@Composable
fun ConfirmDialogConfirmButton(viewModel: DriverViewModel) =
    TextButton(onClick = { ScreenActionRunner(viewModel, 13)() }) { Text("Отправить") }

@Composable
fun ConfirmDialogDismissButton(viewModel: DriverViewModel) =
    TextButton(onClick = { ScreenActionRunner(viewModel, 14)() }) { DialogActions.cancelTextButton.e(this, J.p_2.wrap(currentComposer), 0) }

@Composable
fun InfoDialogTitle() = IndexedLambda.applicationNotSent.invoke(J.p_2.wrap(currentComposer), 0)

/**
 * assistantPrompt is the view model's sosText under another name, so this dialog shows the same
 * error line the forms display.
 */
@Composable
fun InfoDialogText(viewModel: DriverViewModel) = Text(viewModel.assistantPrompt)

@Composable
fun InfoDialogConfirmButton(viewModel: DriverViewModel) =
    TextButton(onClick = { ScreenActionRunner(viewModel, 15)() }) { DialogActions.understandTextButton.e(this, J.p_2.wrap(currentComposer), 0) }
