/*
 * Loads a driver document photo off the main thread and saves the resulting path into the view
 * model field chosen by document type, or sets an error text if loading throws.
 */
package app.order.ui

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocumentPhotoLoader(private val viewModel: DriverViewModel, private val uri: Uri, private val docType: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clears any earlier error so it does not outlive a new attempt.
        viewModel.sosText = ""
        val r = runCatching { withContext(Dispatchers.IO, LoadDriverImageLambda(viewModel, uri, null) as suspend CoroutineScope.() -> String) }
        if (r.isSuccess) {
            // A null result is stored as an empty string.
            val value = r.getOrNull().orEmpty()
            // Any docType other than "passport" or "license" is the registration page.
            when (docType) {
                "passport" -> viewModel.passportPhotoPath.value = value
                "license" -> viewModel.licensePhotoPath.value = value
                else -> viewModel.registrationPhotoPath.value = value
            }
        }
        if (r.exceptionOrNull() != null) viewModel.sosText = "Не удалось прочитать фото"
    }
}
