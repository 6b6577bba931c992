package app.coroutines;

import kotlin.coroutines.Continuation;

/** Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda under an invented name: create takes the completion first. */
public abstract class SuspendBlock extends K2.SuspendLambda {
    public SuspendBlock(int arity, Continuation completion) {
        super(arity, completion);
    }

    /** create with the completion first. A block that doesn't override it gets the library's create. */
    public Continuation create(Continuation completion, Object value) {
        return super.j(completion, value);
    }

    @Override
    public final Continuation j(Continuation completion, Object value) {
        return create(completion, value);
    }
}
