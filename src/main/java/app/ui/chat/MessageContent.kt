/*
 * Draws either the body of a chat bubble or a section header, from one object that holds a
 * ChatMessage or a DriverViewModel. The view-model constructor always sets kind 2, which falls to
 * the header branch. The message constructor takes kind from the caller: 0 gives a plain body and
 * 1 gives a body with a sender label and time. invoke casts content according to kind, so kind and
 * content type must stay paired.
 */
package app.ui.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.order.ui.DriverViewModel
import app.order.ui.SectionHeader
import app.update.OrderUtils
import ru.allelin.core.ChatMessage

class MessageContent {
    val kind: Int
    val content: Any
    val fromUser: Boolean

    constructor(viewModel: DriverViewModel, fromUser: Boolean) {
        kind = 2
        this.fromUser = fromUser
        content = viewModel
    }

    constructor(message: ChatMessage, fromUser: Boolean, kind: Int) {
        this.kind = kind
        content = message
        this.fromUser = fromUser
    }

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val message = content as ChatMessage
                // Text width is capped at 280dp. User messages use onPrimary so they read on the
                // primary-coloured bubble that MessageListItem draws for them.
                Text(message.text, Modifier.padding(horizontal = 12.dp, vertical = 8.dp).widthIn(max = 280.dp), if (fromUser) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface)
            }
            1 -> {
                val message = content as ChatMessage
                Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
                    Text(message.text, color = androidx.compose.ui.graphics.Color(c0.t_2.c.toULong()))
                    Row(Modifier.padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(if (fromUser) "Вы" else "Служба", color = if (fromUser) ColorTokens.SecondaryText else ColorTokens.Accent, style = MaterialTheme.typography.bodySmall)
                        // The " · time" suffix appears only when formatTime returns a non-blank
                        // string, so a message without a usable time shows the sender label alone.
                        OrderUtils.formatTime(message.createdAt).takeIf { !it.isBlank() }?.let {
                            Text(" · $it", color = ColorTokens.SecondaryText, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
            else -> {
                val driver = content as DriverViewModel
                // Routes other than the known tabs fall back to "menu"
                if (!fromUser) SectionHeader(when (driver.currentRoute) {
                    "orders" -> driver.currentRoute
                    "map" -> driver.currentRoute
                    "work" -> driver.currentRoute
                    "chats" -> driver.currentRoute
                    else -> "menu"
                }, { driver.openOperationScreen(if (driver.currentRoute == "menu") "menu" else driver.currentRoute) }, (if (driver.currentOrderValue != null) 1 else 0) + (if (driver.pendingOrder.value != null) 1 else 0) + driver.feed.orders.size, driver.pollIntervalMs, driver.noticeCount)
            }
        }
    }
}
