package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.ui.graphics.vector.ImageVector

/** The back arrow of the screen headers. */
fun backIcon(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack

/** The icon of a chat row of the list. */
fun defaultIcon(): ImageVector = Icons.AutoMirrored.Filled.Chat
