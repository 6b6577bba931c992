/*
 * Shows an Int countdown state as right-aligned text, where any negative value appears as an
 * ellipsis instead of a number.
 */
package app.order.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
internal fun AnimatedContentScope.CountdownTextContent(targetState: Int) {
    Text(
        if (targetState < 0) "…" else targetState.toString(),
        color = androidx.compose.ui.graphics.Color(c0.t_2.c.toULong()), fontSize = 16.sp, fontWeight = H0.k_2.k, textAlign = TextAlign.End, lineHeight = 18.sp,
    )
}
