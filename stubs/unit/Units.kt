// Stand-in for unit.Units, an invented name for androidx.compose.ui.unit.TextUnitKt: sp(n) is n.sp
// as the packed Long the decompiled callers pass on (unit type Sp in bits 32-39, the float's bits
// below, as text.TextAppearance reads it).
package unit

object Units {
    @JvmStatic
    fun sp(value: Int): Long = 0x100000000L or (value.toFloat().toRawBits().toLong() and 0xffffffffL)
}
