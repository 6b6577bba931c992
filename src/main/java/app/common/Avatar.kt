package app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.avatar.ClientAvatar
import app.ui.chat.ColorPalette

/**
 * A round avatar of [size] dp: a photo given as a data URI [url] ([ClientAvatar]), else the
 * initials of [name]. The app has no image loader, so a picture at a web address is not fetched.
 */
@Composable
fun Avatar(url: String?, name: String, size: Int) {
    if (url != null && url.startsWith("data:")) return ClientAvatar(url, name, size)
    val initials = initialsOf(name)
    Box(
        Modifier.size(size.dp).clip(CircleShape).background(ColorPalette.CardSelected),
        contentAlignment = Alignment.Center
    ) {
        Text(initials.ifEmpty { "?" }, color = ColorPalette.Text, fontSize = (size * 0.4f).sp)
    }
}

/** The first letters of the first two words of [name], upper-cased. */
fun initialsOf(name: String): String =
    name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }
