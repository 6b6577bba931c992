/*
 * Suspended state for owner.getOrderStatus: invokeSuspend stores the resumed value in result and
 * calls getOrderStatus again with a null argument and this object.
 */
package app.update;

import app.coroutines.BaseContinuationImpl;

import app.screens.Screen;

public final class OrderStatusContinuation extends BaseContinuationImpl {
    public Screen screen;
    public Object result;
    public int label;
    public final DriverApi owner;

    public OrderStatusContinuation(DriverApi driverApi, BaseContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.owner = driverApi;
    }

    @Override // app.coroutines.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit through OR keeps the lower bits of label intact.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getOrderStatus(null, this);
    }
}
