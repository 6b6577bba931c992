package app.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

internal object EmptyContext : CoroutineContext, Serializable {
    override fun <E : Element> get(key: Key<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial

    override fun minusKey(key: Key<*>): CoroutineContext = this

    override fun plus(context: CoroutineContext): CoroutineContext = context

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"
}
