package app.order.ui

import app.update.LoadState

/**
 * As a data class, two rows are equal only when every field matches.
 */
internal data class FeedRow(
    val id: String, val title: String, val count: Int, val wait: LoadState,
    val waitMinutes: Long?, val hint: String?,
)
