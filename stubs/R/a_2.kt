// Stand-in for R.a_2, R8's name for androidx.compose.runtime.internal.ComposableLambdaImpl:
// a_2(key, block, tracked) is a real composable lambda (restart groups, skipping and
// invalidation stay the runtime's), whose decompiled block is handed the J.p_2 wrapper as
// its composer. The block is any FunctionN whose last two parameters are composer and changed.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package R

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import kotlin.jvm.internal.TypeIntrinsics

open class a_2 private constructor(private val impl: ComposableLambdaImpl) : ComposableLambda by impl {
    constructor(key: Int, block: Any, tracked: Boolean) : this(ComposableLambdaImpl(key, tracked, wrapping(block)))

    /** Replaces the block; the runtime recomposes the lambda's callers when it differs. */
    fun update(block: Any) = impl.update(wrapping(block))
}

/**
 * The block with its composer argument wrapped, as a function of the block's own arity (the runtime
 * casts the block to the function type of the arity it is invoked with, so one object can't serve
 * several).
 */
@Suppress("UNCHECKED_CAST")
private fun wrapping(block: Any): Any = when (TypeIntrinsics.getFunctionArity(block)) {
    2 -> { c: Composer, changed: Int -> (block as Function2<Any?, Int, Any?>)(J.p_2.wrap(c), changed) }
    3 -> { p1: Any?, c: Composer, changed: Int -> (block as Function3<Any?, Any?, Int, Any?>)(p1, J.p_2.wrap(c), changed) }
    4 -> { p1: Any?, p2: Any?, c: Composer, changed: Int ->
        (block as Function4<Any?, Any?, Any?, Int, Any?>)(p1, p2, J.p_2.wrap(c), changed)
    }
    else -> block
}
