package app.vectors

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Remove
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon of the map's zoom-out button. */
val ZoomOutIcon: ImageVector get() = Icons.Filled.Remove
