/*
 * Suspended state for owner.getProfile: invokeSuspend stores the value it is resumed with in
 * result and calls getProfile again, passing only this object.
 */
package app.update;

import app.coroutines.BaseContinuationImpl;

import app.screens.Screen;

public final class ProfileContinuation extends BaseContinuationImpl {
    public Screen screen;
    public Object result;
    public int label;
    public final DriverApi owner;

    public ProfileContinuation(DriverApi driverApi, BaseContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.owner = driverApi;
    }

    @Override // app.coroutines.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE only sets label's sign bit.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getProfile(this);
    }
}
