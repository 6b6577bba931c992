package app.order.ui

import app.update.LoadState

/**
 * As a data class, two rows are equal only when every field matches.
 */
data class FeedRow(
    @JvmField val id: String, val title: String, val count: Int, val wait: LoadState,
    val waitMinutes: Long?, val hint: String?,
) {
    /** The key the saved tab order uses: the id. */
    val key: String get() = id
}
