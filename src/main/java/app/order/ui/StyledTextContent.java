/*
 * Function object that keeps the arguments for OrderListContent.notificationBanner and replays
 * them with the first argument it receives; the second argument is only cast to Integer.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StyledTextContent implements Function2<Object, Object, Object> {
    public final String text;
    public final boolean bold;
    public final boolean enabled;
    public final androidx.compose.ui.Modifier modifier;
    public final Function0 onClick;
    public final int changedFlags;

    public StyledTextContent(String str, boolean z, boolean z2, androidx.compose.ui.Modifier modifier, Function0 action, int i) {
        text = str;
        bold = z;
        enabled = z2;
        this.modifier = modifier;
        onClick = action;
        changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        J.p_2 composer = (J.p_2) obj;
        ((Integer) obj2).intValue();
        // The stored flags get their lowest bit forced on before J.d_2.X, so 0 becomes 1 and 3
        // stays 3.
        OrderListContent.notificationBanner(text, bold, enabled, modifier, onClick, composer, J.d_2.X(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
