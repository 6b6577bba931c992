package app.graphics

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Route
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon of the map's "whole route" button. */
val RouteIcon: ImageVector get() = Icons.Filled.Route
