/*
 * Lays out a service card's content in one of two arrangements chosen by isVertical. The stacked
 * form puts the text block above a right-aligned row holding the icon and toggle. The row form
 * places the dot, text, icon and toggle side by side. Both forms share a dot in containerColor, a
 * title of up to three lines and an optional subtitle, which gets two lines when stacked and one
 * in the row. Only ServiceToggle receives onClick and the caller's modifier, so nothing else here
 * reacts to clicks.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * All inputs are fixed private values, so a changed selection or title needs a new instance to
 * show up.
 */
class ServiceCardContent(
    private val isVertical: Boolean,
    private val containerColor: Color,
    private val title: String,
    private val subtitle: String?,
    private val iconRes: Int,
    private val isEnabled: Boolean,
    private val isSelected: Boolean,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        if (isVertical) {
            // Text on top, icon and control in a separate row below
            Column(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp)) {
                Row(verticalAlignment = Alignment.Top) {
                    // Because this row aligns to the top, the 5dp top padding lowers the 8dp dot
                    // beside the first title line instead of the row's top edge.
                    Box(
                        Modifier.padding(top = 5.dp).size(8.dp).clip(CircleShape).background(containerColor)
                    )
                    // weight(1f) gives the text all width left after the dot, so long titles wrap
                    // inside it.
                    Column(Modifier.weight(1f).padding(start = 10.dp)) {
                        // The title wraps to at most three lines and is ellipsized beyond that.
                        Text(
                            title,
                            color = Color.White,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            minLines = 1,
                            style = MaterialTheme.typography.bodyLarge.copy(
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 19.sp,
                            ),
                        )
                        // Only a null subtitle removes this Text. Any non-null string, even an
                        // empty one, still produces a Text with its top padding.
                        if (subtitle != null) {
                            Text(
                                subtitle,
                                modifier = Modifier.padding(top = 2.dp),
                                color = Color.White.copy(alpha = 0.88f),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 14.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                            )
                        }
                    }
                }
                // Arrangement.End pushes the icon and toggle to the right edge beneath the text.
                Row(
                    Modifier.fillMaxWidth().padding(top = 4.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The 24dp minimum width keeps the toggle's position from shifting when an
                    // icon is narrower. The end padding spaces the icon from the toggle.
                    ServiceIcon(iconRes, Modifier.widthIn(min = 24.dp).padding(end = 8.dp))
                    ServiceToggle(title, isEnabled, isSelected, modifier, onClick)
                }
            }
        } else {
            // Centered vertical alignment lets the dot and controls line up with the text's
            // middle, so the dot needs no top offset here.
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    Modifier.size(8.dp).clip(CircleShape).background(containerColor)
                )
                // Here the weighted column gets only the width left after the dot, icon and
                // toggle, so the title wraps sooner than in the stacked form.
                Column(Modifier.weight(1f).padding(start = 10.dp)) {
                    Text(
                        title,
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        minLines = 1,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 19.sp,
                        ),
                    )
                    // In this form the subtitle is limited to one line, not two, to keep the row
                    // compact.
                    if (subtitle != null) {
                        Text(
                            subtitle,
                            modifier = Modifier.padding(top = 2.dp),
                            color = Color.White.copy(alpha = 0.88f),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
                // The icon and toggle sit at the trailing end of the same row as the text.
                ServiceIcon(iconRes, Modifier.widthIn(min = 24.dp).padding(end = 8.dp))
                ServiceToggle(title, isEnabled, isSelected, modifier, onClick)
            }
        }
    }
}
