package app.update

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.order.ui.MenuRow
import app.order.ui.openUrl
import ru.allelin.core.City
import ru.allelin.core.ReleaseInfo

// Click actions and list content that OrderContent builds and nothing else holds.

/** Kind 0 opens the offered release's APK address in the browser; any other kind dials [value]. */
class ContextAction(private val context: Context, private val kind: Int, private val value: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> runCatching { context.openUrl((value as ReleaseInfo).url) }
            else -> OrderUtils.dialPhone(context, value as String)
        }
    }
}

/** The search results: one row per result, labelled by its text (a city by its name); a tap hands the result to [onSelect]. */
class ResultList(private val results: List<*>, @Suppress("UNUSED_PARAMETER") kind: Int, private val onSelect: Function1<*, *>) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        @Suppress("UNCHECKED_CAST")
        val select = onSelect as (Any?) -> Any?
        scope.items(results) { item -> MenuRow(title = (item as? City)?.name ?: item.toString(), onClick = { select(item) }) }
    }
}
