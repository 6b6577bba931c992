/*
 * Cards and numbered steps that make up the contract guide screen, drawn in ColorPalette colors.
 * InfoSection is a rounded card with a title above secondary text. StepRow puts a 26dp round badge
 * to the left of a title and text column. The badge shows the step number on the Track color, or a
 * check mark on the Success color once the step is done.
 */
package app.ui.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette

/** A card of the contract guide: a [title] and its explanatory [text]. */
@Composable
fun InfoSection(title: String, text: String, modifier: Modifier = Modifier) {
    Surface(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = ColorPalette.Card) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, style = MaterialTheme.typography.titleSmall)
            Text(text, color = ColorPalette.secondaryText, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** A numbered step of the guide; a [done] step shows a check mark in place of its number. */
@Composable
fun StepRow(number: Int, title: String, text: String, done: Boolean) {
    // Top alignment keeps the badge level with the title when the text wraps onto several lines.
    Row(Modifier.fillMaxWidth().padding(top = 10.dp), verticalAlignment = Alignment.Top) {
        Box(
            Modifier.size(26.dp).clip(CircleShape).background(if (done) ColorPalette.Success else ColorPalette.Track),
            contentAlignment = Alignment.Center
        ) {
            Text(if (done) "✓" else number.toString(), color = ColorPalette.OnAccent, style = MaterialTheme.typography.labelLarge)
        }
        // The weight gives the column the width left over after the badge, so long text wraps
        // instead of running off the row.
        Column(Modifier.weight(1f).padding(start = 10.dp)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            Text(text, color = ColorPalette.secondaryText, style = MaterialTheme.typography.bodySmall)
        }
    }
}
