/*
 * Function object that keeps the arguments for OrderListContent.orderCard and replays them with
 * the first argument it receives; the second argument is only cast to Integer.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ru.allelin.core.Order;

public final class OrderActionContent2 implements Function2<Object, Object, Object> {
    public final DriverViewModel viewModel;
    public final Order order;
    public final long deadline;
    public final boolean flag;
    public final Function0 onDone;
    public final int changedFlags;

    public OrderActionContent2(DriverViewModel driverViewModel, Order order, long j, boolean z, Function0 action, int i) {
        viewModel = driverViewModel;
        this.order = order;
        deadline = j;
        flag = z;
        onDone = action;
        changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        J.p_2 composer = (J.p_2) obj;
        ((Integer) obj2).intValue();
        // The stored flags get their lowest bit forced on before J.d_2.X, so 4 becomes 5.
        OrderListContent.orderCard(viewModel, order, deadline, flag, onDone, composer, J.d_2.X(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
