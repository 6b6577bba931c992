package util

import androidx.compose.ui.graphics.vector.ImageVector

/** Holds the close-cross vector of the chat screen once it has been built (ScreenComposables). */
object CloseIconCache {
    @JvmField
    var cachedIcon: ImageVector? = null
}
