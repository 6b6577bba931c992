package app.order.screens

/**
 * A small cache of at most [maxSize] entries; adding past that drops the least recently used one.
 * app/core/SharedDefaults.java holds one shared instance.
 */
class CacheHolder(private val maxSize: Int) {
    private val entries = object : LinkedHashMap<Any, Any?>(maxSize, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any, Any?>?): Boolean = size > maxSize
    }

    @Synchronized
    operator fun get(key: Any): Any? = entries[key]

    @Synchronized
    operator fun set(key: Any, value: Any?) {
        entries[key] = value
    }
}
