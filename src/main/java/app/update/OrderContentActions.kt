package app.update

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.order.ui.MenuRow
import ru.allelin.core.City

// Click actions and list content that OrderContent builds and nothing else holds.

/** Dials [value] (the release's page is DeferredAction 0). */
class ContextAction(private val context: Context, @Suppress("UNUSED_PARAMETER") kind: Int, private val value: Any) : () -> Unit {
    override fun invoke() = OrderUtils.dialPhone(context, value as String)
}

/** The search results: one row per result, labelled by its text (a city by its name); a tap hands the result to [onSelect]. */
class ResultList(private val results: List<*>, @Suppress("UNUSED_PARAMETER") kind: Int, private val onSelect: Function1<*, *>) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        @Suppress("UNCHECKED_CAST")
        val select = onSelect as (Any?) -> Any?
        scope.items(results) { item -> MenuRow(title = (item as? City)?.name ?: item.toString(), onClick = { select(item) }) }
    }
}
