package app.coroutines;

import kotlin.coroutines.Continuation;

/** Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl under an invented name; the same thing as BaseContinuationImpl. */
public abstract class ContinuationBase extends BaseContinuationImpl {
    public ContinuationBase(Continuation completion) {
        super(completion);
    }
}
