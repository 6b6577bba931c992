package app.order.ui;

/**
 * The body only calls loadData and never suspends, so h runs it to completion on a fresh copy and
 * returns Unit.
 */
public final class LoadDataCoroutine extends K2.i_2 implements R2.e_2 {
    public final DriverViewModel viewModel;

    public LoadDataCoroutine(DriverViewModel viewModel, I2.d_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object l(Object result) {
        E2.a_2.e(result);
        viewModel.loadData();
        return E2.B_2.a;
    }

    @Override
    public final I2.d_2 j(I2.d_2 completion, Object value) {
        // value is ignored, and each run gets a new instance bound to the same viewModel.
        return new LoadDataCoroutine(viewModel, completion);
    }

    @Override
    public final Object h(Object value, Object continuation) {
        c3.u_2 cs = (c3.u_2) value;
        I2.d_2 cont = (I2.d_2) continuation;
        LoadDataCoroutine coroutine = (LoadDataCoroutine) j(cont, cs);
        E2.B_2 unit = E2.B_2.a;
        coroutine.l(unit);
        return unit;
    }
}
