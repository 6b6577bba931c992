/*
 * Merges one element into an accumulated context during plus. An element with the same key is
 * replaced, and the interceptor is moved back behind the new element.
 */
package app.context

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

// Adds an element to an accumulated context, keeping any ContinuationInterceptor as the last element.
internal object ContextFolder : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(left: CoroutineContext, right: CoroutineContext.Element): CoroutineContext {
        val removed = left.minusKey(right.key)
        return if (removed === EmptyContext) {
            right
        } else {
            val interceptor = removed[ContinuationInterceptor]
            if (interceptor == null) {
                CombinedContext(removed, right)
            } else {
                val leftRemoved = removed.minusKey(ContinuationInterceptor)
                if (leftRemoved === EmptyContext) {
                    CombinedContext(right, interceptor)
                } else {
                    CombinedContext(CombinedContext(leftRemoved, right), interceptor)
                }
            }
        }
    }
}
