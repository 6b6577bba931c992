// Stand-ins for R8 names of androidx.compose.ui.graphics, in the decompiled (JVM) shape where a
// Color is its packed Long: J_2 = ColorKt (d = Color(argb), F = toArgb), t_2 = Color.Companion
// constants, Q_2 = SolidColor(color). All hand on to the real Color and SolidColor.
package c0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb

object J_2 {
    /** Color(argb) as its packed value. */
    @JvmStatic
    fun d(argb: Long): Long = Color(argb).value.toLong()

    /** toArgb of a packed Color. */
    @JvmStatic
    fun F(color: Long): Int = Color(color.toULong()).toArgb()
}

/** Color.Companion: b = Black, c = White, f = Transparent, as packed values. */
object t_2 {
    @JvmField
    val b: Long = Color.Black.value.toLong()

    @JvmField
    val c: Long = Color.White.value.toLong()

    @JvmField
    val f: Long = Color.Transparent.value.toLong()
}

/** SolidColor brush of a packed Color. */
fun Q_2(color: Long): SolidColor = SolidColor(Color(color.toULong()))
