package app.ui.avatar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.common.Avatar

/** The client's round photo of [size] dp; without a photo, the initials of [name]. */
@Composable
fun ClientAvatar(photo: ImageBitmap?, name: String, size: Int) {
    if (photo != null) {
        Image(photo, contentDescription = name, modifier = Modifier.size(size.dp).clip(CircleShape), contentScale = ContentScale.Crop)
    } else {
        Avatar(null, name, size)
    }
}
