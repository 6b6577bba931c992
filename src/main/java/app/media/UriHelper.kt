package app.media

import android.content.Context
import android.net.Uri
import app.camera.CameraUris
import images.ImageLoader

/**
 * Camera target and photo reading for the SOS and avatar screens; the work is done by
 * [CameraUris] and [ImageLoader].
 */
object UriHelper {
    @JvmStatic
    fun createPhotoUri(context: Context): Uri = CameraUris.photoUri(context)

    @JvmStatic
    fun loadImage(context: Context, uri: Uri): String = ImageLoader.load(context, uri)
}
