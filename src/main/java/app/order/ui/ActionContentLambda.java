/*
 * Adapts one stored text, title and modifier to one of four composable row functions, picked by
 * kind when h is called with the composer and an Integer. Each branch sets bit 0 of flags, passes
 * the result through J.d_2.X to the callee and returns Unit, so the caller sees only the effect of
 * the called function.
 */
package app.order.ui;

import app.details.DetailWidgets;
import kotlin.Unit;

public final class ActionContentLambda implements R2.e_2 {
    public final String text;
    public final String title;
    public final int kind;
    public final androidx.compose.ui.Modifier state;
    public final int flags;

    public ActionContentLambda(String title, String text, androidx.compose.ui.Modifier modifier, int flags, int kind) {
        this.kind = kind;
        // The first constructor argument is kept in text and the second in title; h passes text
        // before title, so each callee receives them in constructor order.
        this.text = title;
        this.title = text;
        this.state = modifier;
        this.flags = flags;
    }

    @Override
    public final Object h(Object p0, Object p1) {
        int p3 = kind;
        J.p_2 composer = (J.p_2) p0;
        Integer param = (Integer) p1;
        // Bit 0 is always set, e.g. flags 4 becomes 5 and 5 stays 5, before the value reaches
        // J.d_2.X in every branch.
        int changed = flags | 1;
        // Kind 0 goes to amountRow, 1 to detailRow, 2 to labeledValue, and any other value,
        // negative ones included, to showDriverPhoto.
        switch (p3) {
            case 0: {
                // The Integer's value is unused, but a null second argument fails here because
                // getClass is called on it.
                param.getClass();
                int changedFlags2 = J.d_2.X(changed);
                ProfileWidgets.amountRow(this.text, this.title, this.state, composer, changedFlags2);
                return Unit.INSTANCE;
            }
            case 1: {
                param.getClass();
                int changedFlags2 = J.d_2.X(changed);
                DetailWidgets.detailRow(this.text, this.title, this.state, composer, changedFlags2);
                return Unit.INSTANCE;
            }
            case 2: {
                param.getClass();
                int changedFlags2 = J.d_2.X(changed);
                app.order.ui.OrderListContent.labeledValue(this.text, this.title, this.state, composer, changedFlags2);
                return Unit.INSTANCE;
            }
            default:
                param.intValue();
                int changedFlags2 = J.d_2.X(changed);
                DriverScreens.showDriverPhoto(this.text, this.title, this.state, composer, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
