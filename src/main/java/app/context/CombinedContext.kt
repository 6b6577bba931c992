/*
 * Stores a coroutine context as a left-leaning chain of nodes, each holding one element on top of
 * an older context, with a single Element at the innermost left. Lookups and removals walk from
 * the newest element toward the oldest, while fold visits the oldest first. Adding contexts is
 * handed to ContextFolder, which decides where each new element lands. Equality ignores element
 * order.
 */
package app.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

internal class CombinedContext(
    private val left: CoroutineContext,
    private val element: Element
) : CoroutineContext, Serializable {
    /**
     * Walks the chain in a loop rather than by recursion. The first node whose element matches the
     * key wins, and a left that is not combined is queried directly.
     */
    override fun <E : Element> get(key: Key<E>): E? {
        var current = this
        while (true) {
            val existing = current.element[key]
            if (existing != null) return existing
            val curLeft = current.left
            if (curLeft is CombinedContext) {
                current = curLeft
            } else {
                return curLeft[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        // The left side is folded first, so elements come out oldest first; for ((A, B), C) the
        // operation sees A, then B, then C.
        return operation(left.fold(initial, operation), element)
    }

    /**
     * Identity checks let an unchanged chain be returned as it is. If the removal leaves one
     * element, that element itself is returned as the context.
     */
    override fun minusKey(key: Key<*>): CoroutineContext {
        if (element[key] != null) return left
        val newLeft = left.minusKey(key)
        return if (newLeft === left) {
            this
        } else if (newLeft === EmptyContext) {
            element
        } else {
            CombinedContext(newLeft, element)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyContext) this else context.fold<CoroutineContext>(this, ContextFolder)

    /**
     * Sums the element hashes, so contexts holding the same elements in a different order hash
     * alike, which matches equals.
     */
    override fun hashCode(): Int =
        left.hashCode() + element.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        if (other.size() != size()) return false
        // Every element of this context must be present in the other one.
        var curr = this
        while (true) {
            val currElement = curr.element
            if (other[currElement.key] != currElement) return false
            val l = curr.left
            if (l is CombinedContext) {
                curr = l
            } else {
                // Relies on the innermost left being an Element. This holds for chains built here
                // and by ContextFolder, which never put EmptyContext on the left.
                val last = l as Element
                return other[last.key] == last
            }
        }
    }

    private fun size(): Int {
        // Starts at 2 because the last node counts both its element and its non-combined left. For
        // ((A, B), C) the loop adds one and returns 3.
        var size = 2
        var cur: CombinedContext = this
        while (true) {
            val l = cur.left
            if (l is CombinedContext) {
                size++
                cur = l
            } else {
                break
            }
        }
        return size
    }

    override fun toString(): String {
        val folded = fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }
        return "[$folded]"
    }
}
