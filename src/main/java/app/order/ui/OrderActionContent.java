/*
 * Holds three untyped values, a callback and flags, and on h casts them to the argument types of
 * one of three composables chosen by kind. Kind 0 calls WalletScreensKt.actionButton and kind 1
 * DriverScreens.showActionCard, each with an icon and two strings. Any other kind calls
 * OrderScreensKt.OpenOrderButton with a view model, an order and a modifier.
 */
package app.order.ui;

import app.order.screens.OrderScreensKt;
import kotlin.Unit;
import ru.allelin.core.Order;

public final class OrderActionContent implements R2.e_2 {

    /**
     * owner, target and arg are typed Object, so a caller must store values that match the kind,
     * or the casts in h throw ClassCastException.
     */
    public final Object arg;
    public final int flags;
    public final Object owner;
    public final Object target;
    public final int kind;

    public final R2.a_2 callback;

    public OrderActionContent(Object owner, Object target, Object arg, R2.a_2 callback, int flags, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.arg = arg;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        J.p_2 p0 = (J.p_2) obj;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).getClass();
                // Every branch sets bit 0 of flags, passes it through J.d_2.X and gives the result
                // as the last argument.
                WalletScreensKt.actionButton((androidx.compose.ui.graphics.vector.ImageVector) this.owner, (String) this.target, (String) this.arg, this.callback, p0, J.d_2.X(flags | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                DriverScreens.showActionCard((androidx.compose.ui.graphics.vector.ImageVector) this.owner, (String) this.target, (String) this.arg, this.callback, p0, J.d_2.X(flags | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                OrderScreensKt.OpenOrderButton((DriverViewModel) this.owner, (Order) this.target, (androidx.compose.ui.Modifier) this.arg, this.callback, p0, J.d_2.X(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
