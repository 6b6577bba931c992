/*
 * Suspended state for owner.login, with a driver field beside screen: invokeSuspend stores the
 * resumed value in result and calls login again with three nulls and this object.
 */
package app.update;

import app.coroutines.BaseContinuationImpl;

import app.screens.Screen;

public final class LoginContinuation extends BaseContinuationImpl {
    public DriverApi driver;
    public Screen screen;
    public Object result;
    public int label;
    public final DriverApi owner;

    public LoginContinuation(DriverApi driverApi, BaseContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.owner = driverApi;
    }

    @Override // app.coroutines.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE only sets label's sign bit.
        this.label |= Integer.MIN_VALUE;
        return this.owner.login(null, null, null, this);
    }
}
