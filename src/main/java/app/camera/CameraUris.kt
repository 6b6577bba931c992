package app.camera

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Target Uris for the camera (TakePicture): each call makes a new empty JPEG file under
 * cacheDir/photos and shares it through the app's FileProvider (authority "<package>.files",
 * paths in res/xml/file_paths.xml), so the camera app may write into it.
 */
object CameraUris {
    @JvmStatic
    fun createDocumentUri(context: Context): Uri = newPhotoUri(context, "document")

    @JvmStatic
    fun cameraUri(context: Context): Uri = newPhotoUri(context, "camera")

    @JvmStatic
    fun createPortraitUri(context: Context): Uri = newPhotoUri(context, "portrait")

    @JvmStatic
    fun photoUri(context: Context): Uri = newPhotoUri(context, "photo")

    private fun newPhotoUri(context: Context, prefix: String): Uri {
        val dir = File(context.cacheDir, "photos").apply { mkdirs() }
        val file = File.createTempFile("$prefix-", ".jpg", dir)
        return FileProvider.getUriForFile(context, "${context.packageName}.files", file)
    }
}
