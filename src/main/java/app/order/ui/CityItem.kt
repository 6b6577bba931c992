package app.order.ui

/**
 * A tab of the order lists (a feed category, or "current" and "done"): the list code calls the
 * feed row FeedRow (id, title, count, wait, waitMinutes, hint) by this name too.
 */
typealias CityItem = FeedRow
