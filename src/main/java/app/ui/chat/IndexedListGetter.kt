/*
 * Maps an index to null for every kind, but indexing items first still throws
 * IndexOutOfBoundsException when the index falls outside the list.
 */
package app.ui.chat

// Content type of a list item: always null, but the item is still looked up by index.
class IndexedListGetter(val kind: Int, val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = when (kind) {
        0 -> {
            items[index]
            null
        }
        1 -> {
            items[index]
            null
        }
        else -> {
            items[index]
            null
        }
    }
}
