/*
 * Reads the licence photo picked by URI on the IO dispatcher and stores the returned path in the
 * view model's licence photo state, showing an error text when the read fails.
 */
package app.order.ui

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DriverLicensePhotoLoader(
    private val viewModel: DriverViewModel,
    private val photoUri: Uri,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clears any earlier message before the read starts.
        viewModel.setSosText("")
        runCatching {
            // If the read throws, onFailure runs and the licence photo keeps its old value.
            withContext(Dispatchers.IO, LoadDriverImageLambda(viewModel, photoUri, null) as suspend CoroutineScope.() -> String)
        }.onSuccess {
            viewModel.licensePhotoPath.value = it
        }.onFailure {
            viewModel.setSosText("Не удалось прочитать фото ВУ")
        }
    }
}
