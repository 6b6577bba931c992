/*
 * h switches on branch, casts arg1 and arg2 to the parameter types of the chosen target, and calls
 * it with the composer and J.d_2.X(flags | 1). It then returns Unit.INSTANCE. Branch 0 goes to
 * ProfileWidgets.sectionTitle, 1 to DriverSection.show, 2 to MathUtils.combine, and any other
 * value to RouteScreensKt.showCancelledOrderNotification.
 */
package app.order.ui;

import driver.DriverSection;
import driver.MathUtils;
import kotlin.Unit;

/**
 * Composable lambda that picks one of four composables by branch and passes
 * it the two captured arguments.
 */
public final class ContentDispatcher implements R2.e_2 {

    public final int branch;
    public final Object arg1;
    public final Object arg2;
    public final int flags;

    /**
     * Arguments arrive as flags, branch, arg1, arg2. arg1 and arg2 must have the types the chosen
     * branch casts to, or h throws ClassCastException.
     */
    public ContentDispatcher(int flags, int branch, Object arg1, Object arg2) {
        this.branch = branch;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flags = flags;
    }

    @Override
    public final Object h(Object composer, Object id) {
        switch (branch) {
            case 0:
                ((Number) id).intValue();

                String title = (String) arg1;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) arg2;
                
                // flags | 1 sets the lowest bit, so flags 4 becomes 5 and flags 5 stays 5.
                int i = J.d_2.X(flags | 1);
                ProfileWidgets.sectionTitle(title, modifier, (J.p_2) composer, i, 0);
                return Unit.INSTANCE;
            case 1:
                ((Number) id).intValue();

                DriverViewModel scope = (DriverViewModel) arg1;
                R2.a_2 action = (R2.a_2) arg2;
                
                int i2 = J.d_2.X(flags | 1);
                DriverSection.show(scope, action, (J.p_2) composer, i2);
                return Unit.INSTANCE;
            case 2:
                ((Number) id).intValue();

                R2.a_2 callback = (R2.a_2) arg1;
                R2.a_2 argc = (R2.a_2) arg2;
                
                int i3 = J.d_2.X(flags | 1);
                MathUtils.combine(callback, argc, (J.p_2) composer, i3);
                return Unit.INSTANCE;
            default:
                ((Number) id).intValue();

                DriverViewModel repository = (DriverViewModel) arg1;
                CancellationNotice notice = (CancellationNotice) arg2;
                
                int i4 = J.d_2.X(flags | 1);
                RouteScreensKt.showCancelledOrderNotification(repository, notice, (J.p_2) composer, i4);
                return Unit.INSTANCE;
        }
    }
}
