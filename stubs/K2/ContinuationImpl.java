package K2;

import kotlin.coroutines.Continuation;

/** Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl under the R8 package K2. */
public abstract class ContinuationImpl extends app.coroutines.BaseContinuationImpl {
    public ContinuationImpl(Continuation completion) {
        super(completion);
    }
}
