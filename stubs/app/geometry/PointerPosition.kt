// Invented readable name for a pointer Offset's packed value: x float bits in the high 32 bits,
// y float bits in the low 32 (the layout of androidx.compose.ui.geometry.Offset).
@file:JvmName("PointerPosition")

package app.geometry

import androidx.compose.ui.geometry.Offset

fun packedValue(position: Any?): Long {
    val offset = position as Offset
    return (offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xFFFFFFFFL)
}
