/*
 * Base coroutine that accepts only a null continuation or one whose context is exactly
 * EmptyContext.INSTANCE, and always reports EmptyContext.INSTANCE as its own context.
 */
package app.coroutines;

import app.context.Continuation;
import app.context.CoroutineContext;
import app.context.EmptyContext;

public abstract class RestrictedCoroutine extends BaseCoroutine {
    public RestrictedCoroutine(Continuation continuation) {
        super(continuation);
        // The test compares by identity, so any other context object makes the constructor throw,
        // after super has already run.
        if (continuation != null && continuation.getContext() != EmptyContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }
}
