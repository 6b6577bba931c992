/*
 * Function object holding fourteen values plus two flag ints for OrderListContent.categoryTab, and
 * forwarding them in constructor order along with the first argument it receives.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.update.LoadState;

public final class OrderFormContent implements Function2<Object, Object, Object> {
    public final String title;
    public final String subtitle;
    public final int labelRes;
    public final LoadState config;
    public final Long orderId;
    public final String hint;
    public final boolean enabled;
    public final boolean readOnly;
    public final boolean required;
    public final boolean visible;
    public final androidx.compose.ui.Modifier modifier;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final Function0 onExtra;
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * Parameter order matches the categoryTab call exactly, so adding or reordering a parameter
     * must be mirrored in invoke.
     */
    public OrderFormContent(String str, String str2, int i, LoadState loadState, Long l, String str3, boolean z, boolean z2, boolean z3, boolean z4, androidx.compose.ui.Modifier modifier, Function0 action, Function0 action2, Function0 action3, int i2, int i3) {
        title = str;
        subtitle = str2;
        labelRes = i;
        config = loadState;
        orderId = l;
        hint = str3;
        enabled = z;
        readOnly = z2;
        required = z3;
        visible = z4;
        this.modifier = modifier;
        onConfirm = action;
        onCancel = action2;
        onExtra = action3;
        changedFlags = i2;
        changedFlags2 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is cast to Integer, and getClass throws on null; its value is
        // otherwise unused.
        J.p_2 composer = (J.p_2) obj;
        ((Integer) obj2).getClass();
        // Only the first flag word gets its lowest bit forced on: changedFlags 0 becomes 1, while
        // changedFlags2 reaches J.d_2.X unchanged, so 6 stays 6.
        OrderListContent.categoryTab(title, subtitle, labelRes, config, orderId, hint, enabled, readOnly, required, visible, modifier, onConfirm, onCancel, onExtra, composer, J.d_2.X(changedFlags | 1), J.d_2.X(changedFlags2));
        return Unit.INSTANCE;
    }
}
