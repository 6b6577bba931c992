/*
 * Continuation state for a suspending DriverViewModel.runWithRetry call. l stores the resumed
 * result, sets the top bit of label and re-enters runWithRetry with this object.
 */
package app.order.ui;

public final class ViewModelSuspendContinuation extends K2.c_2 {
    public int label;
    public final DriverViewModel viewModel;
    public Object result;

    public ViewModelSuspendContinuation(DriverViewModel viewModel, K2.c_2 cont) {
        super(cont);
        this.viewModel = viewModel;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        // Marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        Object resultObj = viewModel.runWithRetry(null, this);
        // A COROUTINE_SUSPENDED result is returned as it is; any other value goes through E2.n_2.a
        // first.
        return resultObj == J2.a_2.COROUTINE_SUSPENDED ? resultObj : E2.n_2.a(resultObj);
    }
}
