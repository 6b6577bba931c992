package app.context;

import app.functions.SuspendFunction2;

/**
 * A context of several elements: the elements of left, then element. Built by
 * AlertButton.contextPlus when a context is added to an element with another key.
 */
public final class CombinedElements implements CoroutineContext {
    public final CoroutineContext left;
    public final ContextElement element;

    public CombinedElements(CoroutineContext left, ContextElement element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public ContextElement get(ContextKey contextKey) {
        ContextElement found = this.element.get(contextKey);
        return found != null ? found : this.left.get(contextKey);
    }

    @Override
    public Object fold(Object obj, SuspendFunction2 suspendFunction2) {
        return suspendFunction2.invoke(this.left.fold(obj, suspendFunction2), this.element);
    }

    @Override
    public CoroutineContext minusKey(ContextKey contextKey) {
        if (this.element.get(contextKey) != null) {
            return this.left;
        }
        CoroutineContext newLeft = this.left.minusKey(contextKey);
        if (newLeft == this.left) {
            return this;
        }
        return newLeft == EmptyContext.INSTANCE ? this.element : new CombinedElements(newLeft, this.element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        return app.alerts.AlertButton.contextPlus(this, coroutineContext);
    }
}
