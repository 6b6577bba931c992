/*
 * Adapter whose h picks one of five order composables by variant. It calls the chosen one with the
 * captured view model and order, the p_2 and a derived changed value. Variant 0 goes to
 * OrderScreensKt.OrderScreen in another package, and variants 1, 2 and 3 go to OrderSummary,
 * OrderDetails and OrderExtras. Any other value goes to OrderControls.
 */
package app.order.ui;

import kotlin.Unit;
import ru.allelin.core.Order;
import J.d_2;
import J.p_2;
import R2.e_2;
import app.order.screens.OrderScreensKt;

public final class ContentRendererC implements e_2 {
    public final DriverViewModel viewModel;
    public final Order order;
    public final int changed;
    /**
     * Fixed by the constructor; any value below 0 or above 3 ends up at OrderControls.
     */
    public final int variant;

    public ContentRendererC(DriverViewModel vm, Order order, int changed, int variant) {
        this.variant = variant;
        this.viewModel = vm;
        this.order = order;
        this.changed = changed;
    }

    @Override
    public final Object h(Object composer, Object i) {
        p_2 composer2 = (p_2) composer;
        ((Integer) i).intValue();
        switch (this.variant) {
            case 0:
                // Each branch sets bit 0 of changed before d_2.X, so 2 becomes 3 and 3 stays 3.
                int c = d_2.X(this.changed | 1);
                OrderScreensKt.OrderScreen(this.viewModel, this.order, composer2, c);
                return Unit.INSTANCE;
            case 1:
                int c2 = d_2.X(this.changed | 1);
                OrderScreenKt.OrderSummary(this.viewModel, this.order, composer2, c2);
                return Unit.INSTANCE;
            case 2:
                int c3 = d_2.X(this.changed | 1);
                OrderScreenKt.OrderDetails(this.viewModel, this.order, composer2, c3);
                return Unit.INSTANCE;
            case 3:
                int c4 = d_2.X(this.changed | 1);
                OrderScreenKt.OrderExtras(this.viewModel, this.order, composer2, c4);
                return Unit.INSTANCE;
            default:
                int c5 = d_2.X(this.changed | 1);
                OrderScreenKt.OrderControls(this.viewModel, this.order, composer2, c5);
                return Unit.INSTANCE;
        }
    }
}
