// Stand-in for kotlinx.coroutines.sync.MutexImpl.CancellableContinuationWithOwner under its R8 name k3.b_2:
// the waiter's continuation together with the owner it locks for (field g, read by app/update/ActionLambda.kt).
package k3

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class b_2(
    @JvmField val cont: CancellableContinuation<Unit>,
    /** The lock owner. */
    @JvmField val g: Any?,
) : CancellableContinuation<Unit> by cont
