/*
 * Suspended state for owner.getNotices: invokeSuspend stores the resumed value in result and calls
 * getNotices again, passing only this object.
 */
package app.update;

import app.coroutines.BaseContinuationImpl;

import app.screens.Screen;

public final class NoticesContinuation extends BaseContinuationImpl {
    public Screen screen;
    public Object result;
    public int label;
    public final DriverApi owner;

    public NoticesContinuation(DriverApi driverApi, BaseContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.owner = driverApi;
    }

    @Override // app.coroutines.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets label's sign bit and keeps the rest.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getNotices(this);
    }
}
