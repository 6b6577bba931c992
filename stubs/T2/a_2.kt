// Stand-in for an R8-merged holder of material-icon getters: y = AutoMirrored.Filled.ArrowBack ("Назад"),
// C = Filled.FilterList (filter), F = Filled.Widgets (services / on-screen widget rows);
// f caches the Outlined.Edit vector that the calling code builds itself.
package T2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Widgets
import androidx.compose.ui.graphics.vector.ImageVector

object a_2 {
    @JvmField
    var f: ImageVector? = null

    @JvmStatic
    fun y(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack

    @JvmStatic
    fun C(): ImageVector = Icons.Filled.FilterList

    @JvmStatic
    fun F(): ImageVector = Icons.Filled.Widgets
}
