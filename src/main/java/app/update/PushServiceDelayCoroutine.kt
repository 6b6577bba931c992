package app.update

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import ru.allelin.core.VoPushService

/** Запускает [DriverBriefFetcher] с тайм-аутом 2500 мс. */
class PushServiceDelayCoroutine(private val service: VoPushService, private val tag: String, completion: Continuation<Any?>?) : SuspendLambda(2, completion),
    (CoroutineScope?, Continuation<Any?>?) -> Any? {
    private var label = 0
    /**
     * Each call builds a fresh instance through create, so label starts at 0 every time.
     */
    override fun invoke(p1: CoroutineScope?, p2: Continuation<Any?>?): Any? =
        (create(p1, p2 as Continuation<*>) as PushServiceDelayCoroutine).invokeSuspend(Result.success(Unit))

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        PushServiceDelayCoroutine(service, tag, completion as Continuation<Any?>?) as Continuation<Unit>

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()
                // label is set before the call so that resumption enters branch 1.
                label = 1
                val outcome = c3.w_2.B(2500L, DriverBriefFetcher(service, tag, null), this)
                // On suspension the marker goes back to the caller; the result arrives later
                // through invokeSuspend.
                if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return outcome
            }

            // A failure from the resumed step is rethrown here.
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return result.getOrNull()
    }
}
