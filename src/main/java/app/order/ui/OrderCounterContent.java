/*
 * Two content lambdas for the order-counter widget settings, picked by kind. Kind 0 builds a
 * toggle row with an AlertSettingsHandler as its change callback; the row is checked only when
 * countState and enabledState are both true. Any other kind builds an info card whose text
 * reflects the count in OverlayPermissions.progressFlow and whose click runs an ActionTask on
 * toggleState. In both branches the handler comes from p0.L and is rebuilt and passed to p0.f0
 * only when p0.i(context) returns true or the stored value equals J.l_2.a.
 */
package app.order.ui;

import android.content.Context;
import app.update.ActionTask;
import kotlin.Unit;

public final class OrderCounterContent implements R2.e_2 {

    public final Context context;
    public final androidx.compose.runtime.MutableState countState;
    public final androidx.compose.runtime.MutableState enabledState;
    public final androidx.compose.runtime.MutableState toggleState;
    public final int kind;

    public OrderCounterContent(Context context, androidx.compose.runtime.MutableState countState, androidx.compose.runtime.MutableState enabledState, androidx.compose.runtime.MutableState toggleState, int kind) {
        this.kind = kind;
        this.context = context;
        this.enabledState = enabledState;
        this.countState = countState;
        this.toggleState = toggleState;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        J.p_2 p0;
        String str;
        switch (this.kind) {
            case 0:
                p0 = (J.p_2) obj;
                // Nothing changed and the composer may skip this group
                if ((((Number) obj2).intValue() & 3) == 2 && p0.C()) {
                    p0.Q();
                } else {
                    // Either state being false leaves the toggle unchecked, e.g. count true and
                    // enabled false gives false.
                    boolean booleanValue2 = (Boolean) this.countState.getValue();
                    boolean checked = booleanValue2 && (Boolean) this.enabledState.getValue();
                    p0.V(-1812338445);
                    boolean changed = p0.i(this.context);
                    Object localObject4 = p0.L();
                    if (changed || localObject4 == J.l_2.a) {
                        // The handler receives enabledState before countState, the reverse of this
                        // class's constructor order.
                        localObject4 = new AlertSettingsHandler(this.context, this.enabledState, this.countState, this.toggleState, 0);
                        p0.f0(localObject4);
                    }
                    p0.q(false);
                    int i3 = 54;
                    // The title means show widget and the subtitle says the order counter sits
                    // over all screens; 54 is passed as the last int.
                    OrderScreenKt.toggleRow("Показывать виджет", "Счётчик заказов поверх всех экранов", checked, (kotlin.jvm.functions.Function1) localObject4, p0, i3);
                }
                return Unit.INSTANCE;
            default:
                p0 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && p0.C()) {
                    p0.Q();
                } else {
                    // The card text depends on both flags and the count. With both true and a
                    // count of 3, A.k_2.h builds it from the available-orders prefix and 3. With a
                    // count of 0 or less, the text says there are no orders now. With either flag
                    // false, it asks to turn the widget on first, whatever the count.
                    if ((Boolean) this.countState.getValue() && (Boolean) this.enabledState.getValue()) {
                        int i2 = ((CountPulseState) OverlayPermissions.progressFlow.getValue()).count;
                        if (i2 > 0) {
                            str = A.k_2.h(i2, "Сейчас доступно заказов: ");
                        } else {
                            str = "Сейчас заказов нет";
                        }
                    } else {
                        str = "Сначала включите виджет";
                    }
                    p0.V(-1812265303);
                    boolean changed = p0.i(this.context);
                    Object localObject2 = p0.L();
                    if (changed || localObject2 == J.l_2.a) {
                        // The click action is an ActionTask built with toggleState and 2; the card
                        // title means return the widget to the right edge.
                        localObject2 = new ActionTask(this.context, this.toggleState, 2);
                        p0.f0(localObject2);
                    }
                    p0.q(false);
                    ProfileWidgets.infoCard("Вернуть виджет к правому краю", null, str, null, null, false, false, false, (R2.a_2) localObject2, null, p0, 6, 762);
                }
                return Unit.INSTANCE;
        }
    }
}
