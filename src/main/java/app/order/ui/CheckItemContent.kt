/*
 * Draws one checklist row: a colored circle holding a number or a check mark, a title and subtitle
 * column, and a trailing icon. The three flags pick the colors by priority, with disabled first. A
 * disabled row also shows "✓" in place of its number.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette
import app.ui.chat.ColorTokens

@Composable
internal fun CheckItemContent(
    disabled: Boolean,
    selected: Boolean,
    selectable: Boolean,
    number: Int,
    title: String,
    subtitle: String
) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Holds the circle's fill color, and the first matching branch wins. For example,
        // disabled=true with selected=true gives ColorPalette.Success, and selected=true with
        // selectable=true gives ColorTokens.Selected.
        val shape = when {
            disabled -> ColorPalette.Success
            selected -> ColorTokens.Selected
            selectable -> MaterialTheme.colorScheme.error
            else -> ColorTokens.Inactive
        }
        Box(
            modifier = Modifier
                .size(26.dp)
                .clip(CircleShape)
                .background(shape),
            contentAlignment = Alignment.Center
        ) {
            // Black text sits on the Success and Selected fills, and white text on the error and
            // Inactive fills.
            Text(
                text = if (disabled) "✓" else number.toString(),
                color = if (disabled || selected) Color.Black else Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium
            )
        }

        // weight(1f) gives the text column all the width left over after the circle and the icon,
        // which pushes the icon to the row's end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp)
        ) {
            Text(
                text = title,
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = subtitle,
                color = when {
                    disabled -> ColorPalette.Success
                    selectable -> MaterialTheme.colorScheme.error
                    selected -> ColorTokens.Selected
                    else -> ColorTokens.Secondary
                },
                style = MaterialTheme.typography.bodySmall
            )
        }

        Icon(
            imageVector = x1.s_2.C(),
            contentDescription = null,
            tint = ColorTokens.Secondary
        )
    }
}
