package app.order.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.ContextCompat
import app.order.screens.ActionSupplier
import images.ImageLoader

// The host part of DriverRegistrationScreen: its remembered states and photo launchers, and the
// helpers and labels its content calls.

/**
 * Creates the registration/login screen with its states and launchers. Each photo launcher stores
 * the captured photo (as a data URI) in the view model under its target; the permission launcher
 * resumes the capture that asked for the camera.
 */
@Composable
fun rememberDriverRegistrationScreen(viewModel: DriverViewModel): DriverRegistrationScreen {
    val context = LocalContext.current
    val modeState = rememberSaveable { mutableStateOf(viewModel.registrationMode) }
    val photoUriState = rememberSaveable { mutableStateOf("") }
    val documentUriState = rememberSaveable { mutableStateOf("") }
    val carFrontUriState = rememberSaveable { mutableStateOf("") }
    val carSideUriState = rememberSaveable { mutableStateOf("") }
    val driverPhotoUriState = rememberSaveable { mutableStateOf("") }
    val carAnglePhotoUriState = rememberSaveable { mutableStateOf("") }
    val carAngleState = rememberSaveable { mutableStateOf("") }
    val brandState = rememberSaveable { mutableStateOf(false) }
    val brandSelectState = remember { mutableStateOf(false) }
    val modelState = remember { mutableStateOf(false) }
    val contractAcceptedState = remember { mutableStateOf(false) }
    val documentPhotoLauncher = rememberPhotoLauncher(context, viewModel, documentUriState) { "passport" }
    val carPhotoLauncher = rememberPhotoLauncher(context, viewModel, carFrontUriState) { "license" }
    val carSidePhotoLauncher = rememberPhotoLauncher(context, viewModel, carSideUriState) { "registration" }
    val driverPhotoLauncher = rememberPhotoLauncher(context, viewModel, driverPhotoUriState) { "portrait" }
    val carAnglePhotoLauncher = rememberPhotoLauncher(context, viewModel, carAnglePhotoUriState) { carAngleState.value }
    val photoResultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val granted = ActivityResultContracts.RequestPermission().parseResult(result.resultCode, result.data)
        // The capture waiting for the permission is the one whose target holds the pending Uri.
        val pending = photoUriState.value
        if (granted && pending.isNotBlank()) {
            listOf(
                documentUriState to documentPhotoLauncher,
                carFrontUriState to carPhotoLauncher,
                carSideUriState to carSidePhotoLauncher,
                driverPhotoUriState to driverPhotoLauncher,
                carAnglePhotoUriState to carAnglePhotoLauncher,
            ).firstOrNull { it.first.value == pending }?.second?.launch(cameraIntent(Uri.parse(pending)))
        }
    }
    return DriverRegistrationScreen(
        viewModel, context, carSidePhotoLauncher, photoResultLauncher, driverPhotoLauncher, modeState,
        documentPhotoLauncher, carPhotoLauncher, photoUriState, documentUriState, carFrontUriState,
        carSideUriState, driverPhotoUriState, brandState, brandSelectState, modelState,
        carAnglePhotoLauncher, carAnglePhotoUriState, carAngleState, contractAcceptedState
    )
}

@Composable
private fun rememberPhotoLauncher(
    context: Context,
    viewModel: DriverViewModel,
    uriState: MutableState<String>,
    target: () -> String,
): ActionSupplier = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    if (result.resultCode == Activity.RESULT_OK && uriState.value.isNotBlank()) {
        runCatching { ImageLoader.load(context, Uri.parse(uriState.value)) }
            .onSuccess { viewModel.onDocumentPhoto(target(), it) }
            .onFailure { viewModel.error = it.message ?: "Не удалось прочитать фото" }
    }
}

private fun cameraIntent(uri: Uri): Intent =
    Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, uri)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

/**
 * Takes a photo into a new file for [targetUriState] with [launcher]; without the camera
 * permission it asks for it first through [photoResultLauncher], which then resumes this capture.
 */
fun captureDocumentPhoto(
    context: Context,
    launcher: ActionSupplier,
    photoResultLauncher: ActionSupplier,
    photoUriState: MutableState<String>,
    targetUriState: MutableState<String>,
) {
    val uri = PhotoFileProvider.photoUri(context)
    targetUriState.value = uri.toString()
    photoUriState.value = uri.toString()
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        launcher.launch(cameraIntent(uri))
    } else {
        photoResultLauncher.launch(ActivityResultContracts.RequestPermission().createIntent(context, Manifest.permission.CAMERA))
    }
}

/** Takes the car photo of one angle ([slot]: front, back, side, interior). */
fun captureCarPhoto(
    slot: String,
    context: Context,
    launcher: ActionSupplier,
    photoResultLauncher: ActionSupplier,
    targetUriState: MutableState<String>,
    photoUriState: MutableState<String>,
    slotState: MutableState<String>,
) {
    slotState.value = slot
    captureDocumentPhoto(context, launcher, photoResultLauncher, photoUriState, targetUriState)
}

fun stepTitle(step: Int): String = when (step) {
    0 -> "Телефон и пароль"
    1 -> "Личные данные"
    2 -> "Фото документов"
    3 -> "Автомобиль"
    else -> "Договор"
}

fun stepSubtitle(step: Int): String = when (step) {
    0 -> "Телефон станет логином, пароль — для входа в приложение"
    1 -> "ФИО, водительское удостоверение, паспорт, разрешение и ИНН"
    2 -> "Паспорт, удостоверение, прописка и ваше фото"
    3 -> "Госномер, марка, модель, цвет, класс и фото машины"
    else -> "Примите договор и согласие, затем отправьте заявку"
}

fun openLoginHelp(context: Context) = context.openSiteLink("contacts.html")

fun openPersonalDataConsent(context: Context) = context.openSiteLink("consent.html")

fun enterBrandManually(viewModel: DriverViewModel, brandState: MutableState<Boolean>) {
    brandState.value = true
}

/** Takes the brand, clears the model of the old brand and opens the model list. */
fun selectBrand(
    viewModel: DriverViewModel,
    brand: String,
    brandSelectState: MutableState<Boolean>,
    modelState: MutableState<Boolean>,
) {
    viewModel.brand = brand
    viewModel.model.value = ""
    brandSelectState.value = false
    modelState.value = true
}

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

fun acceptContract(viewModel: DriverViewModel, dialogState: MutableState<Boolean>) {
    viewModel.contractAccepted = true
    dialogState.value = false
}

/** Switches between login and registration; registration starts at its first step. */
fun switchMode(viewModel: DriverViewModel, modeState: MutableState<Boolean>) {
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

@Composable
private fun PhotoLabel(label: String, photo: String) = Text(if (photo.isBlank()) label else "$label ✓")

@Composable
fun DriverPhotoButtonLabel() = Text("Сфотографироваться")

@Composable
fun CarPhotoButtonLabel(label: String) = Text(label)

@Composable
fun BackButtonLabel() = Text("Назад")

@Composable
fun ModeSwitchLabel(modeState: MutableState<Boolean>) =
    Text(if (modeState.value) "Уже есть аккаунт? Войти" else "Нет аккаунта? Зарегистрироваться")

@Composable
fun ConfirmDialogTitle() = Text("Заявка")

@Composable
fun ConfirmDialogText(viewModel: DriverViewModel) = Text(viewModel.assistantPrompt)

@Composable
fun ConfirmDialogConfirmButton(viewModel: DriverViewModel) =
    TextButton(onClick = { viewModel.dismissConfirmDialog(); viewModel.submitApplication() }) { Text("Отправить") }

@Composable
fun ConfirmDialogDismissButton(viewModel: DriverViewModel) =
    TextButton(onClick = { viewModel.dismissConfirmDialog() }) { Text("Отмена") }

@Composable
fun InfoDialogTitle() = Text("Заявка")

@Composable
fun InfoDialogText(viewModel: DriverViewModel) = Text(viewModel.statusMessage.value)

@Composable
fun InfoDialogConfirmButton(viewModel: DriverViewModel) =
    TextButton(onClick = { viewModel.dismissInfoDialog() }) { Text("Понятно") }
