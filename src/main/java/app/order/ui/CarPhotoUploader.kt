/*
 * Reads a picked car photo through ShareUriEffect on the IO dispatcher, then sends it as the
 * carPhoto field of a profile update and reloads the profile. setSupportOpen is set true at the
 * start and false on every exit path. A failure at either step stops the flow with a message in
 * the SOS text; only success writes a confirmation to profileFilter and returns profileScreen to
 * main.
 */
package app.order.ui

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.allelin.core.Profile

public class CarPhotoUploader(viewModel: DriverViewModel, photoUri: Uri) {
    private val viewModel: DriverViewModel
    private val photoUri: Uri

    init {
        this.viewModel = viewModel
        this.photoUri = photoUri
    }

    suspend fun upload() {
        viewModel.setSupportOpen(true)
        viewModel.profileFilter.value = ""
        viewModel.setSosText("")
        val photoResult: String
        try {
            photoResult = withContext(Dispatchers.IO, ShareUriEffect(viewModel, photoUri, null) as suspend kotlinx.coroutines.CoroutineScope.() -> String)
        } catch (error: Throwable) {
            viewModel.setSupportOpen(false)
            viewModel.setSosText("Не удалось прочитать фото машины")
            return
        }
        val photo: String = photoResult
        try {
            // The photo string goes through toQuotedString before it becomes the carPhoto value in
            // the one-field JSON body.
            viewModel.api.updateProfile("{\"carPhoto\":" + viewModel.toQuotedString(photo) + "}")
            val profile: Profile = viewModel.api.getProfile()

            viewModel.setProfile(profile)
        } catch (error: Throwable) {
            var errMsg = error.message
            if (errMsg == null) {
                // An error with its own message shows that; only a null message gets the fixed
                // fallback.
                errMsg = "Не удалось отправить фотоотчёт"
            }
            viewModel.setSosText(errMsg)
            viewModel.setSupportOpen(false)
            return
        }
        viewModel.profileFilter.value = "Фотоотчёт машины отправлен"
        viewModel.profileScreen.value = "main"
        viewModel.setSupportOpen(false)
    }
}
