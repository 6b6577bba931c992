/*
 * Coroutine body that starts DriverServicesLoader once while the Boolean held in the view model's
 * lastLocationText stays true. invoke builds a fresh instance through j with the given
 * continuation, runs invokeSuspend with Unit, and returns Unit whatever that call yields.
 */
package app.order.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import K2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScreenInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DriverViewModel viewModel;

    public ScreenInitCoroutine(DriverViewModel driverViewModel, Continuation continuation) {
        super(2, continuation);
        viewModel = driverViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScreenInitCoroutine screenInitCoroutine = (ScreenInitCoroutine) j((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        screenInitCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new ScreenInitCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before any state is touched.
        ResultKt.throwOnFailure(obj);
        DriverViewModel driverViewModel = viewModel;
        androidx.compose.runtime.MutableState mutableState = driverViewModel.lastLocationText;
        if (!((Boolean) mutableState.getValue()).booleanValue()) {
            // The flag is set before the launch, so a first run moves it from false to true and
            // launches, and every later run reads true and starts nothing.
            mutableState.setValue(Boolean.TRUE);
            c3.w_2.s(androidx.lifecycle.K_2.g(driverViewModel), null, null, new DriverServicesLoader(driverViewModel, null), 3);
        }
        return Unit.INSTANCE;
    }
}
