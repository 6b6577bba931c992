/*
 * Forwards a stored modifier and action to ProfileWidgets.contentBox when h is called. The action
 * is cast to Function2 there, so the object given as R.a_2 must also be a Function2 or the cast
 * throws.
 */
package app.order.ui;

import kotlin.Unit;

public final class ComposableCallLambda implements R2.e_2 {
    public final androidx.compose.ui.Modifier modifier;
    public final R.a_2 onClick;
    public final int flags;
    public final int extraFlags;

    public ComposableCallLambda(androidx.compose.ui.Modifier modifier, R.a_2 action, int i, int i2) {
        this.modifier = modifier;
        this.onClick = action;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object h(Object p0, Object p1) {
        J.p_2 composer = (J.p_2) p0;
        ((Integer) p1).getClass();
        // Only flags has bit 0 set and goes through J.d_2.X; extraFlags reaches contentBox
        // unchanged as the last argument.
        int changedFlags = J.d_2.X(this.flags | 1);
        ProfileWidgets.contentBox(this.modifier, (kotlin.jvm.functions.Function2) this.onClick, composer, changedFlags, this.extraFlags);
        return Unit.INSTANCE;
    }
}
