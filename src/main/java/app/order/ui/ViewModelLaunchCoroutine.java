/*
 * Coroutine body that, on every run, hands a new DriverRatingLoader for the view model to c3.w_2.s
 * together with androidx.lifecycle.K_2.g(viewModel). No flag is checked, so each run starts
 * another loader.
 */
package app.order.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import K2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ViewModelLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DriverViewModel viewModel;

    public ViewModelLaunchCoroutine(DriverViewModel driverViewModel, Continuation continuation) {
        super(2, continuation);
        viewModel = driverViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh copy built by j with the given continuation does the work, so this instance's
        // state is not reused between calls; the return value of invokeSuspend is dropped.
        ViewModelLaunchCoroutine viewModelLaunchCoroutine = (ViewModelLaunchCoroutine) j((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        viewModelLaunchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new ViewModelLaunchCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        DriverViewModel driverViewModel = viewModel;
        c3.w_2.s(androidx.lifecycle.K_2.g(driverViewModel), null, null, new DriverRatingLoader(driverViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
