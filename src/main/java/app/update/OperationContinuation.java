/*
 * Suspended state for owner.getOperation: invokeSuspend stores the resumed value in result and
 * calls getOperation again with a null argument and this object.
 */
package app.update;

import app.coroutines.BaseContinuationImpl;

import app.screens.Screen;

public final class OperationContinuation extends BaseContinuationImpl {
    public Screen screen;
    public Object result;
    public int label;
    public final DriverApi owner;

    public OperationContinuation(DriverApi driverApi, BaseContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.owner = driverApi;
    }

    @Override // app.coroutines.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit with OR leaves the lower 31 bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getOperation(null, this);
    }
}
