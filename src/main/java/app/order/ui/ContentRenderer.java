/*
 * Adapter whose h calls OrderScreenKt.OrderContent with the captured view model and context and
 * the p_2 it receives. Variant 0 and every other variant make the same call.
 */
package app.order.ui;

import android.content.Context;
import J.d_2;
import J.p_2;
import R2.e_2;
import kotlin.Unit;

public final class ContentRenderer implements e_2 {
    public final DriverViewModel viewModel;
    public final Context context;
    /**
     * Captured once at construction; h reads it but never changes it.
     */
    public final int changed;
    public final int variant;

    public ContentRenderer(DriverViewModel vm, Context context, int changed, int variant) {
        this.variant = variant;
        this.viewModel = vm;
        this.context = context;
        this.changed = changed;
    }

    @Override
    public final Object h(Object composer, Object i) {
        p_2 composer2 = (p_2) composer;
        ((Integer) i).intValue();
        switch (this.variant) {
            case 0:
                // The stored changed value gets its lowest bit set before d_2.X; for example, 6
                // becomes 7 and 7 stays 7.
                int c = d_2.X(this.changed | 1);
                OrderScreenKt.OrderContent(this.viewModel, this.context, composer2, c);
                Unit unit = Unit.INSTANCE;
                return unit;
            default:
                int c2 = d_2.X(this.changed | 1);
                OrderScreenKt.OrderContent(this.viewModel, this.context, composer2, c2);
                Unit unit2 = Unit.INSTANCE;
                return unit2;
        }
    }
}
