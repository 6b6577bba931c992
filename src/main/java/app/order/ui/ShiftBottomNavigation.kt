/*
 * Lays out the shift screen's bottom row of tabs, one ShiftTabItem per tab, each given its key,
 * title, icon, the selected key, the select callback and a badge count.
 */
package app.order.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Нижняя панель смены из пяти вкладок; у «Смена», «Связь» и «Ещё» есть счётчики. */
@Composable
fun ShiftBottomNavigation(
    tab: String,
    onTabSelect: (String) -> Unit,
    workBadge: Int,
    chatsBadge: Int,
    menuBadge: Int,
) {
    // Spans the full width, sits above the system navigation bar and is at least 62 dp tall, with
    // 2 dp of padding at the bottom.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .heightIn(min = 62.dp)
            .padding(bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ShiftTabItem("work", "Смена", B3.m_2.D(), tab, onTabSelect, workBadge)
        // «Карта» and «Лента» always pass a badge of 0; only the other three forward the caller's
        // counts.
        ShiftTabItem("map", "Карта", Icons.Filled.Map, tab, onTabSelect, 0)
        ShiftTabItem("orders", "Лента", k2.a_2.y(), tab, onTabSelect, 0)
        ShiftTabItem("chats", "Связь", Icons.Filled.Chat, tab, onTabSelect, chatsBadge)
        ShiftTabItem("menu", "Ещё", Icons.Filled.MoreHoriz, tab, onTabSelect, menuBadge)
    }
}
