/*
 * Zero-argument action with two behaviours. Mode 0 calls the stored Function1 with the negation of
 * enabled, so true sends false and false sends true; any other mode writes enabled into the view
 * model's notificationsOn.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FlagAction
        implements Function0 {
    public final Object target;
    public final boolean enabled;
    public final int mode;

    public FlagAction(int mode, Object target, boolean enabled) {
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            default: {
                DriverViewModel viewModel = (DriverViewModel) this.target;
                boolean bl = this.enabled;
                viewModel.notificationsOn.setValue(bl);
                // Turning notifications on also clears selectedCategory and tariffName to empty
                // strings; turning them off leaves both as they were.
                if (bl) {
                    viewModel.selectedCategory.setValue("");
                    viewModel.tariffName.setValue("");
                }
                return Unit.INSTANCE;
            }
            case 0:
        }
        Function1 function1 = (Function1) this.target;
        Boolean bl = !this.enabled;
        function1.invoke((Object) bl);
        return Unit.INSTANCE;
    }
}
