package app.coroutines;

import kotlin.coroutines.Continuation;

/** Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda under an invented name; the same thing as SuspendBlock. */
public abstract class ContinuationImpl extends SuspendBlock {
    public ContinuationImpl(int arity, Continuation completion) {
        super(arity, completion);
    }
}
