package app.files

import android.content.Context
import android.net.Uri
import images.ImageLoader

/**
 * Reads a photo Uri into the JPEG data URI that the profile and registration bodies carry (see
 * [ImageLoader.load]).
 */
object UriResolver {
    @JvmStatic
    fun openUri(context: Context, uri: Uri): String = ImageLoader.load(context, uri)

    @JvmStatic
    fun readUri(context: Context, uri: Uri): String = ImageLoader.load(context, uri)
}
