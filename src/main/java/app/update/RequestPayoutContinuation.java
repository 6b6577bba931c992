/*
 * Suspended state for owner.requestPayout: invokeSuspend stores the resumed value in result and
 * calls requestPayout again with 0, four nulls and this object.
 */
package app.update;

import app.coroutines.BaseContinuationImpl;

import app.screens.Screen;

public final class RequestPayoutContinuation extends BaseContinuationImpl {
    public Screen screen;
    public Object result;
    public int label;
    public final DriverApi owner;

    public RequestPayoutContinuation(DriverApi driverApi, BaseContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.owner = driverApi;
    }

    @Override // app.coroutines.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets label's sign bit and keeps its low bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestPayout(0, null, null, null, null, this);
    }
}
