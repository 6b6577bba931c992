// Stand-in for J.S0_2, R8's name for androidx.compose.ui.graphics.vector.PathBuilder: runtime.PathBuilder
// (which hands on to the real builder) under R8's short member names.
package J

import androidx.compose.ui.graphics.vector.PathNode

class S0_2(unused: Int) : runtime.PathBuilder(unused) {
    /** moveTo */
    fun j(x: Float, y: Float) = moveTo(x, y)

    /** lineTo */
    fun h(x: Float, y: Float) = lineTo(x, y)

    /** lineToRelative */
    fun i(dx: Float, dy: Float) = also { builder.lineToRelative(dx, dy) }

    /** horizontalLineToRelative */
    fun g(dx: Float) = also { builder.horizontalLineToRelative(dx) }

    /** verticalLineToRelative */
    fun p(dy: Float) = also { builder.verticalLineToRelative(dy) }

    /** curveToRelative */
    fun e(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) =
        also { builder.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3) }

    /** close */
    fun c() = close()

    /** nodes */
    val f: List<PathNode> get() = nodes
}
