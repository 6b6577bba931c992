/*
 * Renders one lazy-list row by reading items at index and casting the value according to kind. The
 * list must therefore hold ChatMessage values for kind 0 and any other kind, and Notice values for
 * kind 1. Chat rows align to the end for driver messages and to the start otherwise, wrap the
 * message in a Surface, and leave the inner content to MessageContent with kind 0 or 1.
 */
package app.ui.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.allelin.core.ChatMessage
import ru.allelin.core.Notice

class MessageListItem(val kind: Int, val items: List<*>) : (Any?, Any?, Any?, Any?) -> Any? {
    private val row: @Composable (LazyItemScope, Int) -> Unit = { scope, index -> this(scope, index) }

    /** The row as the composable lambda block LazyListContent hands on: (scope, index, composer, changed). */
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? =
        (row as ComposableLambda).invoke(scope, index, composer as Composer, changed as Int)

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                val message = items[index] as ChatMessage
                Row(Modifier.fillMaxWidth(), horizontalArrangement = if (message.fromDriver) Arrangement.End else Arrangement.Start) {
                    Surface(shape = RoundedCornerShape(16.dp), color = if (message.fromDriver) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant, content = { MessageContent(message, message.fromDriver, 0)() })
                }
            }
            1 -> {
                val notice = items[index] as Notice
                // Notices fill the full width as a card that shows only their template text.
                Surface(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), shape = RoundedCornerShape(14.dp), color = ColorTokens.CardBackground, content = { Text(notice.template) })
            }
            else -> {
                val message = items[index] as ChatMessage
                val fromDriver = message.fromDriver
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = if (fromDriver) Arrangement.End else Arrangement.Start
                ) {
                    val top = 16.dp
                    // RoundedCornerShape takes topStart, topEnd, bottomEnd, bottomStart, so the
                    // 4dp corner lands on the bottom edge nearest the side the bubble aligns to. A
                    // driver message gets bottomEnd 4dp and bottomStart 16dp, and other messages
                    // get the reverse.
                    val bottomStart = if (fromDriver) top else 4.dp
                    val bottomEnd = if (fromDriver) 4.dp else top
                    val shape = RoundedCornerShape(top, top, bottomEnd, bottomStart)
                    Surface(
                        shape = shape,
                        modifier = Modifier.widthIn(max = 300.dp),
                        color = if (fromDriver) ColorTokens.Accent.copy(alpha = 0.22f) else ColorTokens.CardBackground,
                        content = { MessageContent(message, fromDriver, 1)() }
                    )
                }
            }
        }
    }
}
