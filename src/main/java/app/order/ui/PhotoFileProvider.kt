package app.order.ui

import android.content.Context
import android.net.Uri
import app.camera.CameraUris

/**
 * Camera target Uri under the name the SOS photo screen uses; the file comes from [CameraUris].
 */
object PhotoFileProvider {
    fun photoUri(context: Context): Uri = CameraUris.photoUri(context)
}
