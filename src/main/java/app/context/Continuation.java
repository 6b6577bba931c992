/*
 * Declares a callback that carries a CoroutineContext and takes one result through resumeWith.
 */
package app.context;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
