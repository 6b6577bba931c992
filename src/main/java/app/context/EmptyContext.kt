/*
 * Provides the empty context as one object that answers both the standard coroutine context
 * interface and the app's own one. Lookups find nothing and removals return the object itself.
 * Fold returns the initial value untouched, and adding returns the other context.
 */
package app.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

internal object EmptyContext : CoroutineContext, app.context.CoroutineContext, Serializable {
    // The same empty context for the app's own context types (ContextKey, ContextElement).
    override fun get(contextKey: ContextKey): ContextElement? = null

    override fun fold(obj: Any?, suspendFunction2: app.functions.SuspendFunction2): Any? = obj

    override fun minusKey(contextKey: ContextKey): app.context.CoroutineContext = this

    override fun plus(coroutineContext: app.context.CoroutineContext): app.context.CoroutineContext = coroutineContext

    override fun <E : Element> get(key: Key<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial

    override fun minusKey(key: Key<*>): CoroutineContext = this

    override fun plus(context: CoroutineContext): CoroutineContext = context

    /**
     * As a single object it is equal only to itself, and a fixed hash is consistent with that.
     */
    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"
}
