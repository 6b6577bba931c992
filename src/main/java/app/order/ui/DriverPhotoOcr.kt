package app.order.ui

import android.content.Context
import android.net.Uri
import images.ImageLoader

/**
 * The document photo step of registration. Its result goes into the registration photo field
 * (uploaded as that document's photo by submitRegistration), so it is the photo itself as a JPEG
 * data URI. No text recogniser is part of the app; a photo that can't be read throws, and the
 * caller then keeps the field as it was and shows its message.
 */
object DriverPhotoOcr {
    fun recognizeDriverLicenseSeries(context: Context, uri: Uri): String = ImageLoader.load(context, uri)
}
