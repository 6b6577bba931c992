/*
 * Fills a lazy list scope from items, with kind choosing the setup: kind 0 passes a key built from
 * items along with content type and item content, while any other kind passes a null key. Both use
 * the item count as size and wrap the item content the same way.
 */
package app.ui.chat

import app.update.ValueMapper
import B.x_2
import R.a_2
import s.a
import androidx.compose.foundation.lazy.LazyListScope

class LazyListContent(
    private val kind: Int,
    private val items: List<Any?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                val size = items.size
                val key = x_2(ValueMapper(17), 14, items)
                val contentType = IndexedListGetter(0, items)
                val itemContent = MessageListItem(0, items)
                scope.a(size, key, contentType, a_2(-632812321, itemContent, true))
            }
            else -> {
                val size = items.size
                val contentType = IndexedListGetter(6, items)
                val itemContent = MessageListItem(2, items)
                scope.a(size, null, contentType, a_2(-632812321, itemContent, true))
            }
        }
    }
}
