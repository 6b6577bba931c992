// Stand-in for an R8-merged material-icon getter: C = Filled.ChevronRight (trailing icon of a check item).
package x1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.ui.graphics.vector.ImageVector

object s_2 {
    @JvmStatic
    fun C(): ImageVector = Icons.Filled.ChevronRight
}
