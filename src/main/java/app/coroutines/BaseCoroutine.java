package app.coroutines;

import app.context.Continuation;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * The resumption frame of a suspending block: resumeWith runs invokeSuspend with the result and,
 * unless the block suspended again, hands its outcome on to the completion.
 */
public abstract class BaseCoroutine implements Continuation {
    public final Continuation completion;

    public BaseCoroutine(Continuation continuation) {
        this.completion = continuation;
    }

    public abstract Object invokeSuspend(Object obj);

    @Override
    public void resumeWith(Object obj) {
        Object outcome;
        try {
            outcome = invokeSuspend(obj);
            if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return;
            }
        } catch (Throwable th) {
            outcome = new Result.Failure(th);
        }
        if (this.completion != null) {
            this.completion.resumeWith(outcome);
        }
    }
}
