// Stand-in for kotlinx.coroutines.flow.internal.SafeCollector (internal) under the invented name
// coroutines.flow.ContextHolder: the collector's coroutine context, against which app/update/CollectorAction.java
// checks each emission's context.
package coroutines.flow;

import kotlin.coroutines.CoroutineContext;

public final class ContextHolder {
    public final CoroutineContext context;

    public ContextHolder(CoroutineContext context) {
        this.context = context;
    }
}
