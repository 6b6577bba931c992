package images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Reads a picked or captured photo and turns it into the string the upload bodies carry: a JPEG
 * data URI, "data:image/jpeg;base64,<payload>". The screens that show a stored photo decode the
 * part after the comma, so the prefix is part of the format.
 */
object ImageLoader {
    /** The longer side of an uploaded photo, in pixels. Smaller photos keep their size. */
    private const val MAX_SIDE = 1600
    private const val JPEG_QUALITY = 85

    @JvmStatic
    fun load(source: Context, uri: Uri): String {
        val resolver = source.contentResolver
        // The bounds are read first, so a large camera photo is decoded already subsampled.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        (resolver.openInputStream(uri) ?: throw IOException("Нет доступа к фото: $uri")).use {
            BitmapFactory.decodeStream(it, null, bounds)
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("Файл не похож на фото: $uri")
        // The largest power of two that keeps the longer side at or above MAX_SIDE.
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2
        }
        val decoded = (resolver.openInputStream(uri) ?: throw IOException("Нет доступа к фото: $uri")).use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: throw IOException("Не удалось декодировать фото: $uri")
        val longer = maxOf(decoded.width, decoded.height)
        val bitmap = if (longer > MAX_SIDE) {
            val scale = MAX_SIDE.toFloat() / longer
            Bitmap.createScaledBitmap(
                decoded,
                (decoded.width * scale).toInt().coerceAtLeast(1),
                (decoded.height * scale).toInt().coerceAtLeast(1),
                true,
            )
        } else {
            decoded
        }
        val out = ByteArrayOutputStream()
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        } finally {
            if (bitmap !== decoded) bitmap.recycle()
            decoded.recycle()
        }
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
