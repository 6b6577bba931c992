/*
 * Suspended state for owner.uploadDocument: invokeSuspend stores the value it is resumed with in
 * result and calls uploadDocument again with three nulls and this object.
 */
package app.update;

import app.coroutines.BaseContinuationImpl;

import app.screens.Screen;

import java.io.UnsupportedEncodingException;

public final class UploadDocumentContinuation extends BaseContinuationImpl {
    public Screen screen;
    public Object result;
    public int label;
    public final DriverApi owner;

    public UploadDocumentContinuation(DriverApi driverApi, BaseContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.owner = driverApi;
    }

    @Override // app.coroutines.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only label's sign bit, and its lower 31 bits keep their
        // values.
        this.label |= Integer.MIN_VALUE;
        return this.owner.uploadDocument(null, null, null, this);
    }
}
