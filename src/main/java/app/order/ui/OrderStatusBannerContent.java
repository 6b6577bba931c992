/*
 * h forwards the captured title, message, actionLabel, dismissible and onAction to
 * AlertButton.show, together with the composer and two ints, then returns Unit.INSTANCE.
 */
package app.order.ui;

import components.AlertButton;
import kotlin.Unit;

/**
 * Composable lambda that renders an AlertButton with the captured texts,
 * flag and action.
 */
public final class OrderStatusBannerContent implements R2.e_2 {

    public final String title;
    public final String message;
    public final String actionLabel;
    public final boolean dismissible;
    public final R2.a_2 onAction;
    /**
     * This is the sixth constructor argument. h ORs it with 1 and runs the result through J.d_2.X
     * before passing it as show's seventh argument.
     */
    public final int paddingValue;
    public final int flags;

    public OrderStatusBannerContent(String title, String message, String actionLabel,
                                         boolean dismissible, R2.a_2 onAction, int paddingValue,
                                         int flags) {
        this.title = title;
        this.message = message;
        this.actionLabel = actionLabel;
        this.dismissible = dismissible;
        this.onAction = onAction;
        this.paddingValue = paddingValue;
        this.flags = flags;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        J.p_2 composer = (J.p_2) obj;
        ((Number) obj2).intValue();

        String title = this.title;
        String message = this.message;
        String actionLabel = this.actionLabel;
        boolean dismissible = this.dismissible;
        R2.a_2 onAction = this.onAction;
        // flags is not run through X: it goes unchanged as the last argument of show, after the
        // value derived from paddingValue. For example, paddingValue 0 becomes X(1).
        int flags = this.flags;

        int changedFlags = J.d_2.X(this.paddingValue | 1);
        AlertButton.show(title, message, actionLabel, dismissible, onAction, composer, changedFlags, flags);
        return Unit.INSTANCE;
    }
}
