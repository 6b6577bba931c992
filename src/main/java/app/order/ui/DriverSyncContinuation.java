/*
 * Continuation object for DriverViewModel.syncDriverState. When resumed, it records the incoming
 * result, sets the sign bit of flags and calls syncDriverState again with false and itself, so
 * that call receives the recorded result and flags.
 */
package app.order.ui;

import app.coroutines.ContinuationBase;

public final class DriverSyncContinuation
        extends ContinuationBase {
    public DriverViewModel savedModel;
    public DriverViewModel currentModel;
    public int savedIndex;
    public final DriverViewModel owner;
    public int flags;
    public Object result;

    public DriverSyncContinuation(DriverViewModel owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.syncDriverState(false, (ContinuationBase) this);
    }
}
