@file:JvmName("AlertButton")

package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette

// Banner and list cards of the order screens; decompiled lambdas (OrderStatusBannerContent,
// OrderListContent3) call them with the composer passed by hand.

/**
 * A banner with [title] and [message]. When [actionLabel] is not empty a text button calls
 * [onAction]; a dismissible banner also closes on a click anywhere on it.
 */
@Composable
fun show(title: String, message: String, actionLabel: String = "", dismissible: Boolean, onAction: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
            .clickable(enabled = dismissible, onClick = onAction)
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleSmall)
                Text(message, color = ColorPalette.secondaryText, style = MaterialTheme.typography.bodyMedium)
            }
            if (actionLabel.isNotEmpty()) {
                TextButton(onClick = onAction) { Text(actionLabel, color = ColorPalette.Accent) }
            }
        }
    }
}

/**
 * A card with a clickable [title], one row per item of [items] (a click hands the item to
 * [onItemClick]) and a clickable [footer] when it is not empty.
 */
@Composable
fun showItems(
    title: String,
    items: List<String>,
    onItemClick: (String) -> Unit,
    onTitleClick: () -> Unit,
    footer: String,
    onFooterClick: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Column(Modifier.padding(vertical = 8.dp)) {
            Text(
                title,
                modifier = Modifier.fillMaxWidth().clickable(onClick = onTitleClick).padding(horizontal = 12.dp, vertical = 6.dp),
                style = MaterialTheme.typography.titleSmall
            )
            items.forEach { item ->
                Text(
                    item,
                    modifier = Modifier.fillMaxWidth().clickable { onItemClick(item) }.padding(horizontal = 12.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            if (footer.isNotEmpty()) {
                Text(
                    footer,
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onFooterClick).padding(horizontal = 12.dp, vertical = 6.dp),
                    color = ColorPalette.Accent,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
