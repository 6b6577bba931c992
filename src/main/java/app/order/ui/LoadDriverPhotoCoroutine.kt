/*
 * Reads the driver photo URI on the IO dispatcher into driverPhoto, clearing the SOS text first so
 * that only a failed read leaves an error message there.
 */
package app.order.ui

import android.net.Uri
import app.files.UriResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadDriverPhotoCoroutine(
    viewModel: DriverViewModel,
    photoUri: Uri,
) {
    viewModel.setSosText("")
    runCatching {
        withContext(Dispatchers.IO) { UriResolver.readUri(viewModel.context, photoUri) }
    }.onSuccess {
        viewModel.driverPhoto.value = it
    }.onFailure { viewModel.setSosText("Не удалось прочитать фото водителя") }
}
