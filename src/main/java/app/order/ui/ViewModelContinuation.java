/*
 * Resume state for DriverViewModel.checkPendingTopup. It stores the resume result, sets the sign
 * bit of label, and re-enters checkPendingTopup with itself and the captured view model.
 */
package app.order.ui;

public final class ViewModelContinuation extends K2.c_2 {
    public DriverViewModel L$0;
    public DriverViewModel L$1;
    public Object result;
    public final DriverViewModel this$0;
    public int label;

    public ViewModelContinuation(DriverViewModel driverViewModel, K2.c_2 continuation) {
        super(continuation);
        this.this$0 = driverViewModel;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // the sign bit tells the suspend function it is being resumed
        this.label |= Integer.MIN_VALUE;
        return DriverViewModel.checkPendingTopup(this.this$0, this);
    }
}
