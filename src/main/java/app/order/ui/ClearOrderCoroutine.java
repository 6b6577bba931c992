/*
 * Coroutine body that drops the pending order when an order was captured and the view model
 * already has a selected order. h builds a fresh copy through j with the same view model and
 * order, then runs that copy's l at once with Unit and returns Unit.
 */
package app.order.ui;

import kotlin.Unit;
import ru.allelin.core.Order;

public final class ClearOrderCoroutine extends K2.i_2 implements R2.e_2 {
    public final Order order;
    public final DriverViewModel viewModel;

    public ClearOrderCoroutine(kotlin.coroutines.Continuation completion, DriverViewModel viewModel, Order order) {
        super(2, completion);
        this.order = order;
        this.viewModel = viewModel;
    }

    @Override
    public final Object l(Object result) {
        E2.a_2.e(result);
        // Both conditions must hold: a null captured order or a null selectedOrder leaves the
        // pending order untouched. The captured order is only tested for null and is not compared
        // with the selected one.
        if (order != null) {
            DriverViewModel viewModel = this.viewModel;
            if ((Order) viewModel.selectedOrder.getValue() != null) {
                viewModel.setPendingOrder(null);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation j(kotlin.coroutines.Continuation completion, Object value) {
        Order order = this.order;
        // The copy keeps the same view model and order; the scope argument is ignored.
        return new ClearOrderCoroutine(completion, this.viewModel, order);
    }

    @Override
    public final Object h(Object value, Object continuation) {
        kotlinx.coroutines.CoroutineScope cs = (kotlinx.coroutines.CoroutineScope) value;
        kotlin.coroutines.Continuation cont = (kotlin.coroutines.Continuation) continuation;
        ClearOrderCoroutine coroutine = (ClearOrderCoroutine) j(cont, cs);
        Unit unit = Unit.INSTANCE;
        coroutine.l(unit);
        return unit;
    }
}
