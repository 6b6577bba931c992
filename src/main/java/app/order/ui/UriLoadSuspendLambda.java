/*
 * Suspend block that loads an image for the captured URI. h makes a fresh copy through j with the
 * given continuation and runs its l with Unit. l returns UriHelper.loadImage called with
 * viewModel.e() and the URI.
 */
package app.order.ui;

import android.net.Uri;
import app.media.UriHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import K2.i_2;
import R2.e_2;
import kotlinx.coroutines.CoroutineScope;

public final class UriLoadSuspendLambda extends i_2 implements e_2 {
    public final DriverViewModel viewModel;
    public final Uri uri;

    public UriLoadSuspendLambda(DriverViewModel vm, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.viewModel = vm;
        this.uri = uri;
    }

    @Override
    public final Object h(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        // l runs on the copy built by j, which carries the continuation passed to h.
        return ((UriLoadSuspendLambda) j((Continuation) continuation, scope)).l(Unit.INSTANCE);
    }

    @Override
    public final Continuation j(Continuation continuation, Object value) {
        return new UriLoadSuspendLambda(this.viewModel, this.uri, continuation);
    }

    @Override
    public final Object l(Object result) {
        E2.a_2.e(result);
        return UriHelper.loadImage(this.viewModel.e(), this.uri);
    }
}
