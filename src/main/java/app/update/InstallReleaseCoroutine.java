/*
 * Suspend block holding an AppUpdater, a file and a ReleaseInfo. Running it rethrows any failure
 * result, then hands all three to AppUpdaterKt.checkApkFile and returns that outcome unchanged.
 * Each invoke goes through create, so the body always runs on a new instance carrying the same
 * file and release.
 */
package app.update;

import app.coroutines.SuspendBlock;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ru.allelin.core.ReleaseInfo;

public final class InstallReleaseCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    public final AppUpdater manager;
    public final File file;
    public final ReleaseInfo release;

    public InstallReleaseCoroutine(AppUpdater manager, File file, ReleaseInfo release, Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
        this.file = file;
        this.release = release;
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((InstallReleaseCoroutine) create((Continuation) cont, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        // Copies carry the same manager, file and release; the second argument is not used.
        return new InstallReleaseCoroutine(manager, file, release, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AppUpdater m = manager;
        File f = file;
        ReleaseInfo r = release;
        return AppUpdaterKt.checkApkFile(m, f, r);
    }
}
