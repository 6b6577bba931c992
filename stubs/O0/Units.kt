// Stand-ins for R8 names of androidx.compose.ui.unit in the decompiled (JVM) shape:
// b_2 = Density (n0(px) = px.toDp() as a float of dp), e_2.box(dp) = a boxed Dp,
// j_2(size) = an IntSize read from its boxed value (a = packed width << 32 | height).
package O0

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

class b_2(density: Density) : Density by density {
    fun n0(px: Int): Float = px.toDp().value
}

object e_2 {
    @JvmStatic
    fun box(value: Float): Any = Dp(value)
}

class j_2(size: Any?) {
    @JvmField
    val a: Long = (size as IntSize).let { (it.width.toLong() shl 32) or (it.height.toLong() and 0xFFFFFFFFL) }
}
