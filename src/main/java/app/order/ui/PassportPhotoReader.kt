package app.order.ui

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Reads the passport photo off the main thread and stores it for the registration.
internal fun CoroutineScope.readPassportPhoto(viewModel: DriverViewModel, uri: Uri) = launch {
    // Clears the old message first, so an earlier failure does not stay on screen.
    viewModel.setPassportMessage("")
    // On failure the photo taken before stays.
    runCatching { withContext(Dispatchers.IO, LoadDriverImageLambda(viewModel, uri, null) as suspend CoroutineScope.() -> String) }
        .onSuccess { viewModel.passportPhotoPath.value = it }
        .onFailure { viewModel.setPassportMessage("Не удалось прочитать фото паспорта") }
}
