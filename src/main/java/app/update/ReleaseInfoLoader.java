/*
 * Coroutine body that calls AppUpdaterKt.checkApkFile with the stored updater, file and release
 * info and returns that call's result. invoke uses create to build a fresh copy bound to the given
 * continuation and starts it with Unit, so each call runs on its own instance. The scope argument
 * is cast and then not kept.
 */
package app.update;

import app.coroutines.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;

import ru.allelin.core.ReleaseInfo;

public final class ReleaseInfoLoader extends ContinuationImpl implements Function2<Object, Object, Object> {
    public final AppUpdater cache;
    public final File file;
    public final ReleaseInfo info;

    public ReleaseInfoLoader(AppUpdater appUpdater, File file, ReleaseInfo releaseInfo, Continuation continuation) {
        // The arity 2 and the completion continuation go to ContinuationImpl, and the three
        // captured values are kept so create can copy them.
        super(2, continuation);
        this.cache = appUpdater;
        this.file = file;
        this.info = releaseInfo;
    }

    @Override // app.coroutines.ContinuationImpl
    public final Continuation create(Continuation continuation, Object obj) {
        return new ReleaseInfoLoader(this.cache, this.file, this.info, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // obj2 must be a Continuation and a non-null obj must be a CoroutineScope, otherwise the
        // casts throw ClassCastException.
        return ((ReleaseInfoLoader) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // app.coroutines.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows when the start value is a Result failure, so checkApkFile runs
        // only on a normal start.
        ResultKt.throwOnFailure(obj);
        return AppUpdaterKt.checkApkFile(this.cache, this.file, this.info);
    }
}
