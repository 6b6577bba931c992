/*
 * One-argument callback on the view model. Variant 0 stores the Float it receives in the accuracy
 * state. Any other variant launches, through c3.w_2.s as OrderStartAction does, a
 * SaveSettingCoroutine that saves the Boolean under the key "acceptChain".
 */
package app.order.ui;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ViewModelCallback implements Function1 {
    public final DriverViewModel viewModel;
    public final int variant;

    public ViewModelCallback(DriverViewModel vm, int i) {
        this.variant = i;
        this.viewModel = vm;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.variant) {
            case 0:
                ((Float) arg).floatValue();
                this.viewModel.accuracy.setValue((Float) arg);
                return Unit.INSTANCE;
            default:
                boolean value = ((Boolean) arg).booleanValue();
                DriverViewModel vm = this.viewModel;
                c3.w_2.s(androidx.lifecycle.K_2.g(vm), null, null, new SaveSettingCoroutine(vm, "acceptChain", value, null), 3);
                Unit unit = Unit.INSTANCE;
                return unit;
        }
    }
}
