// Stand-ins for R8 names of androidx.compose.ui.graphics.vector: d_2 = ImageVector.Builder (with the
// material-icon size of 24 dp / 24 viewport), A_2.a = DefaultFillType. They hand on to the real builder.
package i0

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

open class d_2(name: String, autoMirror: Boolean) {
    private val builder = ImageVector.Builder(
        name = name, defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f,
        autoMirror = autoMirror,
    )

    /** build() */
    fun b(): ImageVector = builder.build()

    companion object {
        /** addPath(nodes, fill) with the default fill type. */
        @JvmStatic
        fun a(builder: d_2, nodes: List<PathNode>, fill: Brush?): d_2 {
            builder.builder.addPath(pathData = nodes, pathFillType = DefaultFillType, fill = fill)
            return builder
        }
    }
}

object A_2 {
    val a = DefaultFillType
}
