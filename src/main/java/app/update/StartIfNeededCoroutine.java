/*
 * Suspend block that starts an update check unless one is already in progress. If the manager
 * reports busy, it returns immediately. Otherwise it launches an UpdateCheckContinuation in the
 * manager's own scope and returns without waiting for it.
 */
package app.update;

import app.coroutines.SuspendBlock;

import coroutines.CoroutineUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class StartIfNeededCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    public final AppUpdater manager;

    public StartIfNeededCoroutine(AppUpdater manager, Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        // Unlike the similar blocks here, invoke discards the body's return value and always
        // answers Unit.
        StartIfNeededCoroutine coroutine = (StartIfNeededCoroutine) create((Continuation) cont, (CoroutineScope) scope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new StartIfNeededCoroutine(manager, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AppUpdater manager = this.manager;
        if (manager.isBusy()) return Unit.INSTANCE;
        UpdateCheckContinuation checkCoroutine = new UpdateCheckContinuation(manager, null);
        // The check runs in manager.scope, so it is cancelled with that scope rather than with the
        // scope that ran this block.
        CoroutineUtils.launch(manager.scope, null, null, checkCoroutine, 3);
        return Unit.INSTANCE;
    }
}
