/*
 * Runs when the document form is submitted; the checks run in order and stop at the first failure,
 * which is reported through the SOS text. If step one is unfinished, it sends the user back to
 * step 1. Otherwise it checks the trimmed field lengths and the required photos, then launches
 * submitDocumentsFlow in the view model's scope.
 */
package app.order.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class LicenseFormSubmit(
    private val isStepOneDone: Boolean,
    private val viewModel: DriverViewModel,
    private val licenseField: MutableState<String>,
    private val navigator: MutableIntState,
    private val seriesField: MutableState<String>,
    private val numberField: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The message picks its cause from the untrimmed license field: under 4 characters means
        // the number is missing, otherwise the photo is.
        if (!isStepOneDone) {
            viewModel.setSosText(
                if (licenseField.value.length < 4) {
                    "Сначала укажите номер ВУ на шаге 1"
                } else {
                    "Сначала сфотографируйте ВУ на шаге 1"
                },
            )
            navigator.intValue = 1
            return
        }
        val light = licenseField.value.trim()
        val ser = seriesField.value.trim()
        val number = numberField.value.trim()
        if (light.length < 4) {
            viewModel.setSosText("Укажите серию и номер ВУ")
            return
        }
        // Only minimum lengths are enforced and nothing checks for digits, so a 5-character series
        // such as "12345" passes.
        if (ser.length < 4 || number.length < 6) {
            viewModel.setSosText("Укажите серию (4 цифры) и номер (6 цифр) паспорта")
            return
        }
        val profile = viewModel.profile
        val hasPassportPhoto = profile?.hasPassportPhoto == true
        val hasLicensePhoto = profile?.hasLicensePhoto == true
        val hasRegistrationPhoto = profile?.hasRegistrationPhoto == true
        // A null profile makes all three flags false, so every photo must then be attached
        // locally.
        val needDocs = !(hasPassportPhoto && hasLicensePhoto && hasRegistrationPhoto)
        // Only the documents missing on the server need a freshly attached photo
        if (needDocs && !hasPassportPhoto && !viewModel.passportPhotoPath.value.isNotBlank()) {
            viewModel.setSosText("Приложите фото главной страницы паспорта")
            return
        }
        if (needDocs && !hasLicensePhoto && !viewModel.licensePhotoPath.value.isNotBlank()) {
            viewModel.setSosText("Приложите фото водительского удостоверения")
            return
        }
        if (needDocs && !hasRegistrationPhoto && !viewModel.registrationPhotoPath.value.isNotBlank()) {
            viewModel.setSosText("Приложите фото страницы с пропиской")
            return
        }
        viewModel.viewModelScope.launch { submitDocumentsFlow(viewModel, light, ser, number) }
    }
}
