// Invented readable name for TextStyle.copy in its $default shape: a set bit in mask keeps the
// style's own value (bits as in TextStyle.copy: 0 color, 1 fontSize, 2 fontWeight, 3 fontStyle,
// 7 letterSpacing, 11 background, 12 textDecoration, 15 textAlign). Colors and text units come as
// their packed Long values. Hands on to the real TextStyle.copy.
package text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

object TextAppearance {
    fun copy(
        style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: FontStyle?,
        letterSpacing: Long, background: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, mask: Int,
    ): TextStyle {
        fun keep(bit: Int) = mask and (1 shl bit) != 0
        return style.copy(
            color = if (keep(0)) style.color else Color(color.toULong()),
            fontSize = if (keep(1)) style.fontSize else unitOf(fontSize),
            fontWeight = if (keep(2)) style.fontWeight else fontWeight,
            fontStyle = if (keep(3)) style.fontStyle else fontStyle,
            letterSpacing = if (keep(7)) style.letterSpacing else unitOf(letterSpacing),
            background = if (keep(11)) style.background else Color(background.toULong()),
            textDecoration = if (keep(12)) style.textDecoration else textDecoration,
            textAlign = if (keep(15)) style.textAlign else (textAlign ?: style.textAlign),
        )
    }

    /** A TextUnit from its packed Long (unit type in bits 32-39, float bits below). */
    private fun unitOf(packed: Long): TextUnit {
        val value = Float.fromBits(packed.toInt())
        return when (packed and 0xFF00000000L) {
            0x100000000L -> TextUnit(value, TextUnitType.Sp)
            0x200000000L -> TextUnit(value, TextUnitType.Em)
            else -> TextUnit.Unspecified
        }
    }
}
