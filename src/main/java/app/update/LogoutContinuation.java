/*
 * Suspended state for owner.logout, holding a driver field: invokeSuspend keeps the resumed value
 * in result and calls logout again, passing this object.
 */
package app.update;

import app.coroutines.BaseContinuationImpl;

public final class LogoutContinuation extends BaseContinuationImpl {
    public DriverApi driver;
    public Object result;
    public int label;
    public final DriverApi owner;

    public LogoutContinuation(DriverApi driverApi, BaseContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.owner = driverApi;
    }

    @Override // app.coroutines.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only label's sign bit changes; its low 31 bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.logout(this);
    }
}
