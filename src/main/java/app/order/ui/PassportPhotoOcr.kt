package app.order.ui

import android.net.Uri
import images.ImageLoader

/**
 * Reads the passport page photo as a JPEG data URI, like the other document photos. No text
 * recogniser is part of the app; an unreadable photo throws and readPassportPhoto keeps the old
 * value.
 */
internal fun DriverViewModel.recognizePassport(uri: Uri): String = ImageLoader.load(app, uri)
