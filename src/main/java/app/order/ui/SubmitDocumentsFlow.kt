/*
 * Sends license and passport fields plus any chosen photo paths as a hand-built JSON profile
 * update, then reloads the profile. The loading flag brackets the call; success clears the photo
 * paths and picks the next profile screen, failure shows an error text.
 */
package app.order.ui

suspend fun submitDocumentsFlow(viewModel: DriverViewModel, licenseNumber: String, passportSeries: String, passportNumber: String) {
    viewModel.setLoading(true)
    // Clears any earlier error text before the new attempt.
    viewModel.setSosText("")
    val result = runCatching {
        // Each value goes through toQuotedString; the three document fields are always sent.
        val stringBuilder = StringBuilder("{\"licenseNumber\":")
        stringBuilder.append(DriverViewModel.toQuotedString(viewModel, licenseNumber))
        stringBuilder.append(",\"passportSeries\":")
        stringBuilder.append(DriverViewModel.toQuotedString(viewModel, passportSeries))
        stringBuilder.append(",\"passportNumber\":")
        stringBuilder.append(DriverViewModel.toQuotedString(viewModel, passportNumber))
        // Photo keys are added only for non-blank paths, so an unset photo is left out rather than
        // sent empty.
        if (viewModel.passportPhotoPath.value.isNotBlank()) {
            stringBuilder.append(",\"passportPhoto\":")
            stringBuilder.append(DriverViewModel.toQuotedString(viewModel, viewModel.passportPhotoPath.value))
        }
        if (viewModel.licensePhotoPath.value.isNotBlank()) {
            stringBuilder.append(",\"licensePhoto\":")
            stringBuilder.append(DriverViewModel.toQuotedString(viewModel, viewModel.licensePhotoPath.value))
        }
        if (viewModel.registrationPhotoPath.value.isNotBlank()) {
            stringBuilder.append(",\"registrationPhoto\":")
            stringBuilder.append(DriverViewModel.toQuotedString(viewModel, viewModel.registrationPhotoPath.value))
        }
        stringBuilder.append("}")
        val string = stringBuilder.toString()
        viewModel.getApi().updateProfile(string)
        // Refetching here lets the contract check below read the updated profile.
        viewModel.setProfile(viewModel.getApi().getProfile())
    }
    result.onSuccess {
        // Paths are reset only on success, so a failed submit keeps the chosen photos.
        viewModel.passportPhotoPath.value = ""
        viewModel.licensePhotoPath.value = ""
        viewModel.registrationPhotoPath.value = ""
        viewModel.getProfileFilter().value = "Документы отправлены. Изменить их теперь может только диспетчер"
        val profile = viewModel.getProfile()
        val str: String?
        if (profile != null) {
            str = profile.contractAcceptedAt
        } else {
            str = null
        }
        // A missing profile or blank contractAcceptedAt leads to the "docs" screen, otherwise to
        // "main".
        if (str == null || str.isBlank()) {
            viewModel.getProfileScreen().value = "docs"
        } else {
            viewModel.getProfileScreen().value = "main"
        }
    }
    result.onFailure {
        viewModel.setSosText(it.message ?: "Не удалось сохранить документы")
    }
    // Cleared after success and failure alike.
    viewModel.setLoading(false)
}
