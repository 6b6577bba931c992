package app.alerts;

import app.context.CombinedElements;
import app.context.ContextElement;
import app.context.ContextKey;
import app.context.CoroutineContext;
import app.context.EmptyContext;

/**
 * The shared lookup, removal and merging of coroutine contexts, used by CoroutineContextElement.
 */
public final class AlertButton {
    private AlertButton() {
    }

    /** The element itself when it has the key, else null. */
    public static ContextElement elementGet(ContextElement element, ContextKey contextKey) {
        return element.getKey().equals(contextKey) ? element : null;
    }

    /** The empty context when the element has the key, else the element unchanged. */
    public static CoroutineContext elementMinusKey(ContextElement element, ContextKey contextKey) {
        return element.getKey().equals(contextKey) ? EmptyContext.INSTANCE : element;
    }

    /** The context with every element of other added; an element of other replaces one with its key. */
    public static CoroutineContext contextPlus(CoroutineContext context, CoroutineContext other) {
        if (other == EmptyContext.INSTANCE) {
            return context;
        }
        return (CoroutineContext) other.fold(context, (acc, element) -> {
            ContextElement added = (ContextElement) element;
            CoroutineContext removed = ((CoroutineContext) acc).minusKey(added.getKey());
            return removed == EmptyContext.INSTANCE ? added : new CombinedElements(removed, added);
        });
    }
}
