/*
 * Composable restart body that redraws OrderTimer with the order, flag and three actions captured
 * at construction. It takes the Composer from the first argument and passes the stored flags, with
 * bit 0 set and run through updateChangedFlags, as the changed flags, so each redraw gets the same
 * inputs.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.runtime.ComposeRuntime;
import app.runtime.Composer;
import ru.allelin.core.Order;

public final class OrderFunction
        implements Function2<Object, Object, Object> {
    public final Order order;
    public final boolean flag;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final int flags;

    public OrderFunction(Order order, boolean bl, Function0 a, Function0 a2, Function0 a3, int n) {
        this.order = order;
        this.flag = bl;
        this.firstAction = a;
        this.secondAction = a2;
        this.thirdAction = a3;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int n = ((Integer) object2).intValue();
        int n2 = ComposeRuntime.updateChangedFlags(this.flags | 1);
        OrderScreenKt.OrderTimer(this.order, this.flag, this.firstAction, this.secondAction, this.thirdAction, composer, n2);
        return Unit.INSTANCE;
    }
}
