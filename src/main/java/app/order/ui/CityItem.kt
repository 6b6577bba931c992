package app.order.ui

import app.update.LoadState

/**
 * A tab of the order lists (a feed category, or "current" and "done"): its [id], the [title], the
 * number of orders in it, how fresh its waiting time is ([wait]), the wait in minutes when known,
 * and a [hint] under the title. The order of the tabs is saved by their keys.
 */
data class CityItem(
    @JvmField val id: String,
    val title: String,
    val count: Int = 0,
    val wait: LoadState = LoadState.FRESH,
    val waitMinutes: Long? = null,
    val hint: String? = null,
) {
    /** The key the saved tab order uses: the id. */
    val key: String get() = id
}
