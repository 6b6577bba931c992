/*
 * Declares a keyed collection of context elements with lookup, removal by key, folding over
 * elements and joining two contexts.
 */
package app.context;

import app.functions.SuspendFunction2;

public interface CoroutineContext {
    CoroutineContext minusKey(ContextKey contextKey);

    Object fold(Object obj, SuspendFunction2 suspendFunction2);

    ContextElement get(ContextKey contextKey);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
