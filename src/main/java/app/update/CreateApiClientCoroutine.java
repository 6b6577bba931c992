/*
 * Suspend block that requests version information. When run, it first rethrows any failure passed
 * in as the result. It then returns whatever fetchVersionInfo gives for the manager's app, a fixed
 * API base address and the "driver" string.
 */
package app.update;

import app.coroutines.SuspendBlock;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CreateApiClientCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    public final AppUpdater manager;

    public CreateApiClientCoroutine(AppUpdater manager, Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        // invoke builds a fresh copy bound to the given continuation and runs its body at once
        // with Unit, so each call starts from a new instance.
        return ((CreateApiClientCoroutine) create((Continuation) cont, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new CreateApiClientCoroutine(manager, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return UpdateKt.fetchVersionInfo(manager.getApp(), "https://service.example/api/v1", "driver");
    }
}
