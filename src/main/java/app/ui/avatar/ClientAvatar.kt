package app.ui.avatar

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.common.Avatar

/** The client's round photo (a data URI) of [size] dp; without a photo, the initials of [name]. */
@Composable
fun ClientAvatar(photoData: String?, name: String, size: Int) {
    // The photo arrives as a data URI; the Base64 part after the comma is decoded once per value.
    val photo = remember(photoData) {
        photoData?.substringAfter(',', "")?.takeUnless { it.isBlank() }?.let { data ->
            runCatching { Base64.decode(data, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() } }.getOrNull()
        }
    }
    if (photo != null) {
        Image(photo, contentDescription = name, modifier = Modifier.size(size.dp).clip(CircleShape), contentScale = ContentScale.Crop)
    } else {
        Avatar(null, name, size)
    }
}
