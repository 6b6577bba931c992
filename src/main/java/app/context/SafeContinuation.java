/*
 * Hands exactly one result from a resumer to a caller of getOrThrowResult, keeping its state in
 * the volatile result field. The field starts at the state given to the constructor, and each
 * change is made by compare-and-set. If resumeWith runs first while result is UNDECIDED, it parks
 * its value and getOrThrowResult later returns it directly or throws the exception of a Failure.
 * If getOrThrowResult runs first, it swaps in COROUTINE_SUSPENDED, and a later resumeWith swaps to
 * RESUMED and forwards the value to delegate. getContext and getCallerFrame both read from
 * delegate.
 */
package app.context;

import app.coroutines.CoroutineStackFrame;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Result.Failure;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeContinuation implements Continuation, CoroutineStackFrame {
    /**
     * Gives compareAndSet on the volatile result field, so both sides race on that one field
     * without a lock.
     */
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    public final Continuation delegate;
    private volatile Object result;

    /**
     * The second argument is the starting state: UNDECIDED lets either side go first, while
     * COROUTINE_SUSPENDED makes the next resumeWith forward straight to delegate.
     */
    public SafeContinuation(Continuation continuation, CoroutineSingletons coroutineSingletons) {
        this.delegate = continuation;
        this.result = coroutineSingletons;
    }

    /**
     * Returns COROUTINE_SUSPENDED when no value has arrived yet or it has already gone to
     * delegate, returns the stored value otherwise, and throws the exception held by a Failure.
     */
    public final Object getOrThrowResult() {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
        Object obj = this.result;
        if (obj == coroutineSingletons) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = RESULT_UPDATER;
            CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Retries only while result still reads UNDECIDED; once a concurrent resumeWith has
            // stored a value, the loop ends and that value is read back below.
            do {
                if (atomicReferenceFieldUpdater.compareAndSet(this, coroutineSingletons, coroutineSingletons2)) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            } while (atomicReferenceFieldUpdater.get(this) == coroutineSingletons);
            obj = this.result;
        }
        // RESUMED means delegate has already been given the value, so this caller is told the call
        // is suspended.
        if (obj == CoroutineSingletons.RESUMED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        if (!(obj instanceof Failure)) {
            return obj;
        }
        // sneakyThrow never returns; the throw keyword only satisfies the compiler, and the stored
        // Throwable escapes even if it is a checked exception.
        throw sneakyThrow(((Failure) obj).exception);
    }

    @Override // app.coroutines.CoroutineStackFrame
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.delegate;
        return continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) continuation : null;
    }

    @Override // app.context.Continuation
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override // app.context.Continuation
    public final void resumeWith(Object obj) {
        // The outer loop reads result again whenever an inner compare-and-set loop ends because
        // another thread changed the field.
        while (true) {
            Object obj2 = this.result;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
            // While UNDECIDED, the value is only stored for getOrThrowResult to return on the same
            // call path, and delegate isn't called. For example, resumeWith(42) here followed by
            // getOrThrowResult returns 42.
            if (obj2 == coroutineSingletons) {
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = RESULT_UPDATER;
                do {
                    if (atomicReferenceFieldUpdater.compareAndSet(this, coroutineSingletons, obj)) {
                        return;
                    }
                } while (atomicReferenceFieldUpdater.get(this) == coroutineSingletons);
            } else {
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A state other than UNDECIDED or COROUTINE_SUSPENDED means a value was already
                // stored or forwarded, so a second resume is rejected.
                if (obj2 != coroutineSingletons2) {
                    throw new IllegalStateException("Already resumed");
                }
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2 = RESULT_UPDATER;
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.RESUMED;
                do {
                    // Only the thread that wins the swap to RESUMED calls delegate, so delegate is
                    // resumed at most once.
                    if (atomicReferenceFieldUpdater2.compareAndSet(this, coroutineSingletons2, coroutineSingletons3)) {
                        this.delegate.resumeWith(obj);
                        return;
                    }
                } while (atomicReferenceFieldUpdater2.get(this) == coroutineSingletons2);
            }
        }
    }

    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
