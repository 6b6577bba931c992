/*
 * Resumption state for DriverApi.getContract. Resuming stores the result, sets the top bit of
 * label to flag re-entry and calls getContract again with this object, so the call continues from
 * its saved step.
 */
package app.update;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

public final class RepositoryStepBContinuation extends ContinuationImpl {

    public Mutex state;

    public Object result;
    public int label;
    public final DriverApi api;

    public RepositoryStepBContinuation(DriverApi api, ContinuationImpl continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return api.getContract(this);
    }
}
