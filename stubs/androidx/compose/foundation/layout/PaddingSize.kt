// Stand-ins for R8 names inside androidx.compose.foundation.layout: b_2 = PaddingKt, c_2 = SizeKt.
// Sizes arrive as plain Dp floats; a set bit in a mask means that value takes its default.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object b_2 {
    /** padding(all) */
    @JvmStatic
    fun j(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** padding(horizontal, vertical) */
    @JvmStatic
    fun k(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    /** padding(horizontal, vertical) with defaults (0 dp) by mask */
    @JvmStatic
    fun l(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(
            horizontal = if (mask and 1 != 0) 0.dp else horizontal.dp,
            vertical = if (mask and 2 != 0) 0.dp else vertical.dp,
        )

    /** padding(start, top, end, bottom) with defaults (0 dp) by mask */
    @JvmStatic
    fun n(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(
            start = if (mask and 1 != 0) 0.dp else start.dp,
            top = if (mask and 2 != 0) 0.dp else top.dp,
            end = if (mask and 4 != 0) 0.dp else end.dp,
            bottom = if (mask and 8 != 0) 0.dp else bottom.dp,
        )
}

object c_2 {
    /** Modifier.fillMaxWidth() */
    @JvmField
    val a: Modifier = Modifier.fillMaxWidth()

    /** Modifier.fillMaxSize() */
    @JvmField
    val c: Modifier = Modifier.fillMaxSize()

    /** defaultMinSize(minWidth, minHeight); NaN = unspecified */
    @JvmStatic
    fun a(modifier: Modifier, minWidth: Float, minHeight: Float): Modifier =
        modifier.defaultMinSize(minWidth.dp, minHeight.dp)

    /** height(height) */
    @JvmStatic
    fun e(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** size(size) */
    @JvmStatic
    fun k(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
}
