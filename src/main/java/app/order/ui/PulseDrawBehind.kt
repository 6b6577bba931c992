/*
 * Draws a pulsing highlight behind content: a translucent rounded fill plus an outline, whose
 * opacity and stroke width both scale with the alpha state read on each draw.
 */
package app.order.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class PulseDrawBehind(
    private val alpha: State<Float>,
    private val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        val a = alpha.value
        // At zero or below nothing is drawn, so the highlight disappears entirely.
        if (a <= 0f) return
        with(drawBehind) {
            val radius = 14.dp.toPx()
            val cornerRadius = CornerRadius(radius, radius)
            drawRoundRect(color = color.copy(alpha = 0.18f * a), cornerRadius = cornerRadius)
            // At a = 1 the outline is 1dp + 1.5dp = 2.5dp wide at 45% opacity; at a = 0.5 it is
            // 1.75dp at 22.5%.
            drawRoundRect(
                color = color.copy(alpha = 0.45f * a),
                cornerRadius = cornerRadius,
                style = Stroke(width = 1.dp.toPx() + (1.5.dp.toPx() * a))
            )
        }
    }
}
