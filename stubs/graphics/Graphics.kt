// Invented readable names for androidx.compose.ui.graphics in the decompiled shape: ColorOps.DEFAULT_BRUSH =
// the default icon fill color (Black) as its packed Long; PainterHolder = a SolidColor brush of such a color.
package graphics

import androidx.compose.ui.graphics.SolidColor

object ColorOps {
    @JvmField
    val DEFAULT_BRUSH: Long = c0.t_2.b
}

class PainterHolder(color: Long) {
    @JvmField
    val brush: SolidColor = c0.Q_2(color)
}
