/*
 * Function object that builds a badge label and passes it, with a fixed modifier, font weight and
 * size, to G.G2_2.b, unless the skip test on its two arguments holds.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.order.screens.OrderScreensKt;

public final class BadgeTextContent implements Function2<Object, Object, Object> {
    public final boolean showCheck;
    public final int count;

    public BadgeTextContent(int count, boolean showCheck) {
        this.showCheck = showCheck;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        J.p_2 composer = (J.p_2) obj;
        // With a second argument of 6, 6 & 3 is 2, so if C() also returns true only Q() runs and
        // no label is built; with 5, 5 & 3 is 1 and the label is always built.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.C()) {
            composer.Q();
        } else {
            // showCheck overrides count: count 3 with showCheck false gives "3", and with
            // showCheck true gives a check mark.
            String valueOf = showCheck ? "\u2713" : String.valueOf(count);
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.b_2.k(V.l_2.a, 11, 5);
            androidx.compose.ui.text.font.FontWeight fontWeight = H0.k_2.j;
            G.G2_2.b(valueOf, modifier, 0L, OrderScreensKt.packInt(14), null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131028);
        }
        return Unit.INSTANCE;
    }
}
