package coroutines.flow;

import kotlin.coroutines.CoroutineContext;

/**
 * Stand-in under an invented name for a flow collector that keeps the context it collects in
 * (kotlinx's own such collector is internal). context is that context.
 */
public abstract class ContextHolder {
    public final CoroutineContext context;

    protected ContextHolder(CoroutineContext context) {
        this.context = context;
    }
}
