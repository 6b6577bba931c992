package app.files

import android.content.Context
import android.net.Uri
import app.camera.CameraUris

/**
 * Camera target Uris under the name the document screens use; the files come from [CameraUris].
 */
object PhotoFiles {
    @JvmStatic
    fun createPhotoUri(context: Context): Uri = CameraUris.photoUri(context)

    @JvmStatic
    fun createPortraitUri(context: Context): Uri = CameraUris.createPortraitUri(context)
}
