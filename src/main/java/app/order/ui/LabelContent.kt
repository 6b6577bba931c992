/*
 * Draws one text label centered in a box, in ColorPalette.Accent when selected and the theme's
 * onSurface color otherwise. primary picks the variant: 0 gives 14sp text with horizontal and
 * vertical padding, and any other value gives 13sp text.
 */
package app.order.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.chat.ColorPalette

@Composable
internal fun LabelContent(primary: Int, text: String, selected: Boolean) {
    when (primary) {
        0 -> Box(modifier = Modifier.padding(horizontal = 8.dp, vertical = 10.dp), contentAlignment = Alignment.Center) {
            Text(
                text = text,
                color = if (selected) ColorPalette.Accent else MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        else -> Box(modifier = Modifier.padding(horizontal = 8.dp), contentAlignment = Alignment.Center) {
            // This variant adds no vertical padding, and TextAlign.Center keeps wrapped lines
            // centered inside the box.
            Text(
                text = text,
                color = if (selected) ColorPalette.Accent else MaterialTheme.colorScheme.onSurface,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}
