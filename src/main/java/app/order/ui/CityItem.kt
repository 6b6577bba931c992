package app.order.ui

/** One tab of the order lists: [id] is its key (a feed category id, or "current" / "done"), with its count and waiting hint. */
data class CityItem(
    @JvmField val id: String,
    val title: String,
    val count: Int,
    val wait: Boolean,
    val waitMinutes: Int,
    val hint: String,
) {
    val key: String get() = id
}
