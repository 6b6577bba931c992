/*
 * Coroutine wrapper whose body calls DriverViewModel.loadData once. h clones itself through j,
 * keeping the view model and taking the new completion, then runs l with Unit directly and returns
 * Unit whatever l returns.
 */
package app.order.ui;

import kotlin.Unit;

public final class LoadDataCoroutine extends K2.i_2 implements R2.e_2 {
    public final DriverViewModel viewModel;

    public LoadDataCoroutine(DriverViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object l(Object result) {
        E2.a_2.e(result);
        viewModel.loadData();
        return Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation j(kotlin.coroutines.Continuation completion, Object value) {
        // The scope argument is ignored; only the view model carries over to the new instance.
        return new LoadDataCoroutine(viewModel, completion);
    }

    @Override
    public final Object h(Object value, Object continuation) {
        kotlinx.coroutines.CoroutineScope cs = (kotlinx.coroutines.CoroutineScope) value;
        kotlin.coroutines.Continuation cont = (kotlin.coroutines.Continuation) continuation;
        LoadDataCoroutine coroutine = (LoadDataCoroutine) j(cont, cs);
        Unit unit = Unit.INSTANCE;
        coroutine.l(unit);
        return unit;
    }
}
