/*
 * Draws the label of an order's action button: a chat label for kind 0 and a write label for any
 * other kind. Either label shows the unread count in light red when it is positive.
 */
package app.order.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.allelin.core.Order

class OrderActionButton(
    private val order: Order,
    private val kind: Int,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        when (kind) {
            0 -> {
                // With unreadCount 3 this gives "Чат •3". A count of zero or below gives plain
                // "Чат" in ButtonTextColor.
                val text = if (order.unreadCount > 0) "Чат •${order.unreadCount}" else "Чат"
                val color: Color = if (order.unreadCount > 0) Color(0xFFFF8A80) else ButtonTextColor
                Text(text, color = color)
            }
            else -> {
                val text = if (order.unreadCount > 0) "Написать •${order.unreadCount}" else "Написать"
                val color: Color = if (order.unreadCount > 0) Color(0xFFFF8A80) else ButtonTextColor
                Text(text, color = color)
            }
        }
    }
}
