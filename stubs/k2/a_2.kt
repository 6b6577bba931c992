// Stand-in for an R8-merged holder of material-icon getters: y = AutoMirrored.Filled.List (feed tab),
// A = Filled.ZoomOutMap ("Показать весь маршрут").
package k2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.ZoomOutMap
import androidx.compose.ui.graphics.vector.ImageVector

object a_2 {
    @JvmStatic
    fun y(): ImageVector = Icons.AutoMirrored.Filled.List

    @JvmStatic
    fun A(): ImageVector = Icons.Filled.ZoomOutMap
}
