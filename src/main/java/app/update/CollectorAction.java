/*
 * A Function2 whose behaviour depends on kind. Kind 0 copies a downloaded/total byte pair into an
 * AppUpdater. Every other kind acts as a fold step over coroutine context elements and compares
 * each element with the matching one in the collector's stored context. In that fold, acc is the
 * running count and elem the next element. A mismatched non-job element yields Integer.MIN_VALUE,
 * and a job that is not the collector's job or a scope coroutine nested under it throws.
 */
package app.update;

import coroutines.ChildRegistry;
import coroutines.flow.ContextHolder;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class CollectorAction implements Function2 {
    public final int kind;
    public final Object target;

    public CollectorAction(int kind, Object target) {
        this.kind = kind; this.target = target;
    }

    @Override
    public final Object invoke(Object acc, Object elem) {
        switch (this.kind) {
            case 0: {
                // Both arguments must arrive boxed as Long here; any other box type fails the
                // cast.
                long downloaded = (Long) acc;
                long total = (Long) elem;
                AppUpdater manager = (AppUpdater) target;
                manager.setDownloadedBytes(downloaded);
                manager.setTotalBytes(total);
                return Unit.INSTANCE;
            }
            default: {
                int count = (Integer) acc;
                Element elemEl = (Element) elem;
                Key key = elemEl.getKey();
                Element contextEl = ((ContextHolder) target).context.get(key);
                if (key == Job.Key) {
                    Job parent = (Job) contextEl;
                    Job current = (Job) elemEl;
                    // Walk up through scope coroutines until the collector's job or a foreign job is reached
                    while (current != null) {
                        if (current == parent || !(current instanceof ScopeCoroutine)) break;
                        ScopeCoroutine scoped = (ScopeCoroutine) current;
                        ChildHandle handle = (ChildHandle) ChildRegistry.parents.get(scoped);
                        // Moves to the parent recorded in ChildRegistry. With no handle the walk
                        // ends at null, which counts as a mismatch unless the collector's job is
                        // also null.
                        current = handle != null ? handle.getParent() : null;
                    }
                    if (current != parent) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + current + ", expected child of " + parent + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // A null collector job leaves the count unchanged; otherwise the job counts as
                    // one matching element.
                    return parent == null ? Integer.valueOf(count) : Integer.valueOf(count + 1);
                }
                // An element not identical to the collector's element under the same key returns
                // Integer.MIN_VALUE; an identical one adds one to the count.
                return elemEl != contextEl ? Integer.valueOf(Integer.MIN_VALUE) : Integer.valueOf(count + 1);
            }
        }
    }
}
