/*
 * Function object that stores three untyped values and a flag int, then forwards them to one of
 * three functions chosen by branch: 0 goes to labeledTextField, 1 to OrderStatusBanner, and any
 * other value to orderDetails. The first constructor takes branch from its last argument; the
 * second fixes it at 2 and types its arguments for orderDetails.
 */
package app.order.ui;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.order.screens.OrderScreensKt;
import ru.allelin.core.Order;

public final class BoundComposableContent implements Function2<Object, Object, Object> {
    public final int branch;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changedFlags;

    /**
     * Arguments are not stored in field order: obj goes to third, obj2 to first and function to
     * second, which matches the casts that branches 0 and 1 apply in invoke.
     */
    public BoundComposableContent(Object obj, Object obj2, Function function, int i, int i2) {
        this.branch = i2;
        this.third = obj;
        this.first = obj2;
        this.second = function;
        this.changedFlags = i;
    }

    public BoundComposableContent(DriverViewModel driverViewModel, Order order, String str, int i) {
        this.branch = 2;
        this.first = driverViewModel;
        this.second = order;
        this.third = str;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.branch) {
            case 0:
                // The second argument is read only to cast it; a non-Integer throws
                // ClassCastException, and null throws NullPointerException.
                J.p_2 composer = (J.p_2) obj;
                ((Integer) obj2).intValue();
                // changedFlags | 1 forces the lowest bit on before J.d_2.X: 6 becomes 7, while 7
                // stays 7.
                FilterScreensKt.labeledTextField((String) this.third, (String) this.first, (Function1) this.second, composer, J.d_2.X(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                J.p_2 composer2 = (J.p_2) obj;
                ((Integer) obj2).getClass();
                OrderScreensKt.OrderStatusBanner((Order) this.third, (androidx.compose.ui.Modifier) this.first, (Function0) this.second, composer2, J.d_2.X(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                J.p_2 composer3 = (J.p_2) obj;
                ((Integer) obj2).intValue();
                OrderListContent.orderDetails((DriverViewModel) this.first, (Order) this.second, (String) this.third, composer3, J.d_2.X(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
