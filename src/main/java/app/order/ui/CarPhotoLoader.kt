package app.order.ui

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class CarPhotoLoader(viewModel: DriverViewModel, photoUri: Uri) {
    private final val photoUri: Uri
    private final val viewModel: DriverViewModel

    init {
        this.viewModel = viewModel
        this.photoUri = photoUri
    }

    suspend fun load() {
        // The error text is cleared first. A failed read shows a message and leaves the
        // registration page's photo unchanged.
        viewModel.setSosText("")
        val photoRegistration: String
        try {
            photoRegistration = withContext(Dispatchers.IO, OpenUriEffect(viewModel, photoUri, null) as suspend kotlinx.coroutines.CoroutineScope.() -> String)
        } catch (error: Throwable) {
            viewModel.setSosText("Не удалось прочитать фото прописки")
            return
        }
        viewModel.registrationPhotoPath.value = photoRegistration
    }


}
