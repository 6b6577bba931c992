// Stand-in for an R8-merged holder of material-icon getters: j0 = AutoMirrored.Filled.KeyboardArrowRight
// (trailing arrow of the wallet row); c_3 caches the Filled.Sort vector that the calling code builds itself.
package l0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.graphics.vector.ImageVector

object c_2 {
    @JvmField
    var c_3: ImageVector? = null

    @JvmStatic
    fun j0(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight
}
