package K2;

import kotlin.coroutines.Continuation;

/** Stand-in for the R8 name of kotlin.coroutines.jvm.internal.ContinuationImpl: l(result) is invokeSuspend. */
public abstract class c_2 extends app.coroutines.BaseContinuationImpl {
    public c_2(Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return l(result);
    }

    public abstract Object l(Object result);
}
