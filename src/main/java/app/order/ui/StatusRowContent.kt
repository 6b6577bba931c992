/*
 * Draws a single status line: a 10 dp circle filled with the given colour, then a semibold label
 * after a 10 dp gap, both centred vertically within padded bounds.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.CircleShape

@Composable
internal fun statusRow(color: Color, text: String) {
    Row(Modifier.padding(horizontal = 14.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(10.dp).background(color, CircleShape))
        // Only the exact string "Вы на линии" is drawn in white. Any other text, even with
        // different case or spacing, takes the dot's colour.
        Text(text, color = if (text == "Вы на линии") Color.White else color, modifier = Modifier.padding(start = 10.dp), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
    }
}
