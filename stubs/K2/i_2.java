package K2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Stand-in for the R8 name of kotlin.coroutines.jvm.internal.SuspendLambda. The decompiled
 * lambdas name create j (completion first) and invokeSuspend l; this class joins those names to the
 * library's, so kotlinx-coroutines starts and resumes them as its own suspend lambdas.
 */
public abstract class i_2 extends SuspendLambda {
    public i_2(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return j(completion, value);
    }

    /** create with the completion first. A lambda that doesn't override it gets the library's create. */
    public Continuation j(Continuation completion, Object value) {
        return super.create(value, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return l(result);
    }

    /** The lambda's body (invokeSuspend). */
    public abstract Object l(Object result);
}
