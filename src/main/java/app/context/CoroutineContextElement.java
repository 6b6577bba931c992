/*
 * Base for a context element that is itself a context holding one entry, found under key. fold
 * applies the given function once to this element, while get, minusKey and plus pass this element
 * to the matching AlertButton helper.
 */
package app.context;

import app.functions.SuspendFunction2;

import app.alerts.AlertButton;

public abstract class CoroutineContextElement implements ContextElement {
    public final ContextKey key;

    public CoroutineContextElement(ContextKey contextKey) {
        this.key = contextKey;
    }

    @Override // app.context.CoroutineContext
    public CoroutineContext minusKey(ContextKey contextKey) {
        return AlertButton.elementMinusKey(this, contextKey);
    }

    @Override // app.context.ContextElement
    public final ContextKey getKey() {
        return this.key;
    }

    @Override // app.context.CoroutineContext
    public final Object fold(Object obj, SuspendFunction2 suspendFunction2) {
        // With only this element in the context, fold makes a single call with the starting
        // accumulator and this element and returns that call's value.
        return suspendFunction2.invoke(obj, this);
    }

    @Override // app.context.CoroutineContext
    public ContextElement get(ContextKey contextKey) {
        return AlertButton.elementGet(this, contextKey);
    }

    @Override // app.context.CoroutineContext
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return AlertButton.contextPlus(this, coroutineContext);
    }
}
