package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the chat list and its headers. */
object ListKt {
    /** The back arrow of the screen headers. */
    @JvmStatic
    fun backIcon(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack

    /** The icon of a chat row of the list. */
    @JvmStatic
    fun defaultIcon(): ImageVector = Icons.AutoMirrored.Filled.Chat
}
