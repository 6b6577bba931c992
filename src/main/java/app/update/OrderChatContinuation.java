/*
 * Suspended state for owner.getOrderChat: invokeSuspend stores the resumed value in result and
 * calls getOrderChat again with two nulls and this object.
 */
package app.update;

import app.coroutines.BaseContinuationImpl;

import app.screens.Screen;

public final class OrderChatContinuation extends BaseContinuationImpl {
    public Screen screen;
    public Object result;
    public int label;
    public final DriverApi owner;

    public OrderChatContinuation(DriverApi driverApi, BaseContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.owner = driverApi;
    }

    @Override // app.coroutines.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of label is set; its other bits are unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getOrderChat(null, null, this);
    }
}
