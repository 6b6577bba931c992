package app.context;

/**
 * One element of a coroutine context, itself a context holding only this element.
 */
public interface ContextElement extends CoroutineContext {
    ContextKey getKey();
}
