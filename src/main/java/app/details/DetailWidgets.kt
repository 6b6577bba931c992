@file:JvmName("DetailWidgets")

package app.details

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette

/** A row of an order's details: the [title] on the left, its [value] on the right. */
@Composable
fun detailRow(value: String, title: String, modifier: Modifier) {
    Row(modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(title, modifier = Modifier.weight(1f), color = ColorPalette.secondaryText, style = MaterialTheme.typography.bodyMedium)
        Text(value, modifier = Modifier.weight(1f), textAlign = TextAlign.End, style = MaterialTheme.typography.bodyMedium)
    }
}
