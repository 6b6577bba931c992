// Stand-ins for R8 names of androidx.compose.foundation.layout used from Kotlin:
// j_2 = Arrangement constants (a = Start, c = Top), c0_2(...) = PaddingValues(start, top, end, bottom),
// g_2(space) = Arrangement.spacedBy(space). Sizes are plain Dp values in floats.
package r

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object j_2 {
    @JvmField
    val a: Arrangement.Horizontal = Arrangement.Start

    @JvmField
    val c: Arrangement.Vertical = Arrangement.Top
}

fun c0_2(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
    PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

fun g_2(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

/**
 * A foundation.layout singleton used only as a remember key (its identity never changes); stands as
 * the Arrangement object.
 */
object u_2 {
    @JvmField
    val a: Any = Arrangement
}
