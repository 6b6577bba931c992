/*
 * Coroutine body that opens a captured Uri through UriResolver.openUri, using the view model's
 * context. invoke creates a fresh instance bound to the given continuation, runs it immediately
 * with Unit, and returns whatever openUri returns.
 */
package app.order.ui;

import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import app.coroutines.ContinuationImpl;
import app.files.UriResolver;
import kotlin.jvm.functions.Function2;

public final class OpenUriEffect extends ContinuationImpl implements Function2<Object, Object, Object> {
    public final DriverViewModel viewModel;
    public final Uri uri;

    public OpenUriEffect(DriverViewModel driverViewModel, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.viewModel = driverViewModel;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new OpenUriEffect(this.viewModel, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenUriEffect) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value carries a failure, it is rethrown before any URI work starts.
        ResultKt.throwOnFailure(obj);
        return UriResolver.openUri(this.viewModel.getContext(), this.uri);
    }
}
