/*
 * Loads the photo at uri on the IO dispatcher through LoadOrderImageLambda and stores the
 * resulting string in the view model slot chosen by field. The status text is cleared first and
 * set to an error message only if the load throws or its result is not a String.
 */
package app.order.ui

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadPhotoCoroutine(viewModel: DriverViewModel, uri: Uri, field: String) {
    viewModel.setSosText("")
    val result = runCatching {
        withContext(
            Dispatchers.IO,
            LoadOrderImageLambda(viewModel, uri, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
        ) as String
    }
    if (result.isSuccess) {
        // An unrecognised field value drops a successful result without any message.
        when (field) {
            "back" -> viewModel.carPhotoBack.value = result.getOrThrow()
            "side" -> viewModel.carPhotoSide.value = result.getOrThrow()
            "front" -> viewModel.setFrontPhoto(result.getOrThrow())
            "interior" -> viewModel.carPhotoInterior.value = result.getOrThrow()
        }
    }
    if (result.isFailure) {
        viewModel.setSosText("Не удалось прочитать фото")
    }
}
