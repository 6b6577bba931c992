@file:JvmName("RouteRowContent")

package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette

/** A point of the route: a round [marker] letter in [color], the point's [label] and its [address]. */
@Composable
@JvmName("routePointRow")
fun routePointRow(marker: String, label: String, address: String, color: Color) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(22.dp).clip(CircleShape).background(color), contentAlignment = Alignment.Center) {
            Text(marker, color = ColorPalette.OnAccent, style = MaterialTheme.typography.labelMedium)
        }
        Column(Modifier.weight(1f).padding(start = 10.dp)) {
            Text(label, color = ColorPalette.secondaryText, style = MaterialTheme.typography.bodySmall)
            Text(address, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
