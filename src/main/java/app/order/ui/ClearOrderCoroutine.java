package app.order.ui;

import ru.allelin.core.Order;

/**
 * Clears the pending order only when an order was passed in and the view model still has a
 * selected order. A null order makes the run a no-op.
 */
public final class ClearOrderCoroutine extends K2.i_2 implements R2.e_2 {
    public final Order order;
    public final DriverViewModel viewModel;

    public ClearOrderCoroutine(I2.d_2 completion, DriverViewModel viewModel, Order order) {
        super(2, completion);
        this.order = order;
        this.viewModel = viewModel;
    }

    @Override
    public final Object l(Object result) {
        E2.a_2.e(result);
        if (order != null) {
            DriverViewModel viewModel = this.viewModel;
            if ((Order) viewModel.selectedOrder.getValue() != null) {
                viewModel.setPendingOrder(null);
            }
        }
        return E2.B_2.a;
    }

    @Override
    public final I2.d_2 j(I2.d_2 completion, Object value) {
        Order order = this.order;
        // The copy keeps the same order and viewModel, so a restarted run checks exactly the same
        // condition.
        return new ClearOrderCoroutine(completion, this.viewModel, order);
    }

    @Override
    public final Object h(Object value, Object continuation) {
        c3.u_2 cs = (c3.u_2) value;
        I2.d_2 cont = (I2.d_2) continuation;
        ClearOrderCoroutine coroutine = (ClearOrderCoroutine) j(cont, cs);
        E2.B_2 unit = E2.B_2.a;
        coroutine.l(unit);
        return unit;
    }
}
