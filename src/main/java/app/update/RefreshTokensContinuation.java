/*
 * Suspended state for owner.refreshTokensIfNeeded, holding driver, session and token fields beside
 * result and label. invokeSuspend stores the value it is resumed with in result, then calls that
 * method again with a null argument and this object.
 */
package app.update;

import app.coroutines.BaseContinuationImpl;

import app.auth.AuthSession;

public final class RefreshTokensContinuation extends BaseContinuationImpl {
    public DriverApi driver;
    public AuthSession session;
    public String token;
    public Object result;
    public int label;
    public final DriverApi owner;

    public RefreshTokensContinuation(DriverApi driverApi, BaseContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.owner = driverApi;
    }

    @Override // app.coroutines.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's top bit before re-entering refreshTokensIfNeeded on owner with
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshTokensIfNeeded(null, this);
    }
}
