// Invented readable names for androidx.compose.ui.graphics.vector: ImageVectorBuilder = ImageVector.Builder
// (the i0.d_2 stand-in, with build/addPath), PathClose.INSTANCE = PathNode.Close.
package vector

import androidx.compose.ui.graphics.vector.PathNode
import graphics.PainterHolder

class ImageVectorBuilder(name: String, autoMirror: Boolean) : i0.d_2(name, autoMirror) {
    fun build() = b()

    companion object {
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, nodes: List<PathNode>, fill: PainterHolder) {
            i0.d_2.a(builder, nodes, fill.brush)
        }
    }
}

object PathClose {
    @JvmField
    val INSTANCE: PathNode = PathNode.Close
}
