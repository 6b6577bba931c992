/*
 * Turns a suspend function with a receiver into a continuation that runs it when first resumed.
 * The label counts resumes: at 0 it calls the function with this as its continuation, at 1 it
 * returns the value it was resumed with, and any later resume throws. The file suppression allows
 * access to the internal RestrictedContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class UninterceptedCoroutine(
    completion: Continuation<Any?>,
    private val receiver: Continuation<*>,
    private val function: suspend Continuation<*>.() -> Any?
) : RestrictedContinuationImpl(completion) {
    private var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val current = label
        val value: Any?
        if (current != 0) {
            if (current != 1) throw IllegalStateException("This coroutine had already completed")
            label = 2
            value = result.getOrThrow()
        } else {
            label = 1
            result.getOrThrow()
            // If the function suspends, its return value is handed back unchanged, and its later
            // resume arrives with the label at 1.
            value = (function as Function2<Continuation<*>, Continuation<Any?>, Any?>).invoke(receiver, this)
        }
        return value
    }
}
