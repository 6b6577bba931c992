/*
 * Launches a LoadOrderCoroutine for the captured view model, order and flag through c3.w_2.s, but
 * only when the view model's tariffFilter state is false.
 */
package app.order.ui;

import androidx.compose.runtime.MutableState;
import R2.a_2;
import kotlin.Unit;
import ru.allelin.core.Order;

public final class OrderStartAction implements a_2 {
    public final DriverViewModel viewModel;
    public final Order order;
    public final boolean flag;

    public OrderStartAction(DriverViewModel vm, Order order, boolean flag) {
        this.viewModel = vm;
        this.order = order;
        this.flag = flag;
    }

    @Override
    public final Object a() {
        DriverViewModel vm = this.viewModel;
        Order order = this.order;
        boolean flag = this.flag;
        MutableState tariffFilter = vm.tariffFilter;
        if (!((Boolean) tariffFilter.getValue())) {
            // The state is set before the launch, so a second tap made before the coroutine runs
            // still sees true and is ignored. This class never sets it back to false.
            tariffFilter.setValue(true);
            c3.w_2.s(androidx.lifecycle.K_2.g(vm), null, null, new LoadOrderCoroutine(vm, order, flag, null), 3);
        }
        return Unit.INSTANCE;
    }
}
