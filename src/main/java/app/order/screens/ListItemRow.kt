package app.order.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One entry of the searchable list (DriverViewModel.getFilteredItems): its text, the same text the search matches. */
@Composable
fun ListItemRow(item: Any) {
    Text(item.toString(), modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp))
}
