package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon of the map's "where am I" button. */
val MapActionIcon: ImageVector get() = Icons.Filled.MyLocation

/** Icon of the map's zoom-in button. */
val ZoomInIcon: ImageVector get() = Icons.Filled.Add
