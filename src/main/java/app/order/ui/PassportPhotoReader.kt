package app.order.ui

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Reads the passport photo off the main thread and stores the recognized text.
internal fun CoroutineScope.readPassportPhoto(viewModel: DriverViewModel, uri: Uri) = launch {
    // Clears the old message first, so an earlier failure does not stay on screen.
    viewModel.setPassportMessage("")
    // On failure passportText keeps its previous value.
    runCatching { withContext(Dispatchers.IO) { viewModel.recognizePassport(uri) } }
        .onSuccess { viewModel.passportText = it }
        .onFailure { viewModel.setPassportMessage("Не удалось прочитать фото паспорта") }
}
