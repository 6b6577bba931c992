package app.coroutines;

import kotlin.coroutines.Continuation;

/** Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl (a suspend function's resumption frame) under an invented name. */
public abstract class BaseContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BaseContinuationImpl(Continuation completion) {
        super(completion);
    }
}
