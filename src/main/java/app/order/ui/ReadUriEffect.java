/*
 * Coroutine body that reads a captured Uri through UriResolver.readUri, using the view model's
 * context. invoke creates a fresh instance bound to the given continuation, runs it immediately
 * with Unit, and returns the result of readUri directly.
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

public final class ReadUriEffect extends ContinuationImpl implements Function2<Object, Object, Object> {
    public final DriverViewModel viewModel;
    public final Uri uri;

    public ReadUriEffect(DriverViewModel driverViewModel, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.viewModel = driverViewModel;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ReadUriEffect(this.viewModel, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadUriEffect) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value carries a failure, it is rethrown before the URI is read.
        ResultKt.throwOnFailure(obj);
        return UriResolver.readUri(this.viewModel.getContext(), this.uri);
    }
}
