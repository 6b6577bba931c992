/*
 * Renders one label or icon for a chat screen: kind picks the layout and title supplies the text.
 * Kinds 0, 2, 5 and any unlisted value show the title as plain Text. Kind 1 adds padding, kind 3
 * changes the font weight, kind 4 builds a scrollable block with a fixed note under the title, and
 * kind 6 draws a map-control icon chosen by matching the title.
 */
package app.ui.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.graphics.RouteIcon
import app.icons.MapActionIcon
import app.icons.ZoomInIcon
import app.vectors.ZoomOutIcon

class ScreenContent(val title: String, val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> Text(title)
            1 -> Text(title, Modifier.padding(horizontal = 12.dp, vertical = 8.dp))
            2 -> Text(title)
            3 -> Text(title, fontWeight = H0.k_2.j)
            // Height is capped at 460dp, so the title and note scroll inside that space instead of
            // growing the layout.
            4 -> Column(Modifier.fillMaxWidth().heightIn(max = 460.dp).verticalScroll(rememberScrollState())) {
                Text(title, fontSize = 13.sp, lineHeight = 18.sp)
                Text("Персональный экземпляр с вашими данными и автомобилем появится в профиле после принятия договора.", modifier = Modifier.padding(top = 12.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
            }
            5 -> Text(title)
            6 -> Box(Modifier, contentAlignment = V.b_2.j) {
                // The title must match one of these strings exactly to get its own icon, and any
                // other title gets the generic map action icon. The title is also passed as the
                // icon's content description.
                when (title) {
                    "Весь маршрут" -> Icon(RouteIcon, title, Modifier.size(22.dp), ColorTokens.Accent)
                    "Отдалить" -> Icon(ZoomOutIcon, title, Modifier.size(22.dp), androidx.compose.ui.graphics.Color(c0.t_2.c.toULong()))
                    "Приблизить" -> Icon(ZoomInIcon, title, Modifier.size(22.dp), androidx.compose.ui.graphics.Color(c0.t_2.c.toULong()))
                    else -> Icon(MapActionIcon, title, Modifier.size(22.dp), ColorTokens.Accent)
                }
            }
            else -> Text(title)
        }
    }
}
