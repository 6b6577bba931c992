/*
 * Function object that emits one selectable entry for an AlertSoundType through G.q0.d. Unless the
 * skip test holds, it remembers a ClickAction for the context, item and view model, and looks up
 * the item in the Map held by selectedItems. It then passes the action, the negated selection and
 * an icon block built from OrderContent.
 */
package app.order.ui;

import android.content.Context;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui.chat.ClickAction;
import app.update.AlertSoundType;
import app.update.OrderContent;

public final class ServiceToggleContent implements Function2<Object, Object, Object> {
    public final Context context;
    public final AlertSoundType item;
    public final DriverViewModel viewModel;
    public final androidx.compose.runtime.MutableState selectedItems;
    public final String title;

    public ServiceToggleContent(Context context, AlertSoundType item, DriverViewModel viewModel, androidx.compose.runtime.MutableState selectedItems, String title) {
        this.context = context;
        this.item = item;
        this.viewModel = viewModel;
        this.selectedItems = selectedItems;
        this.title = title;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        J.p_2 composer = (J.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.C()) {
            composer.Q();
        } else {
            composer.V(1773037290);
            // Bitwise | rather than || makes all three checks run on every pass. A new ClickAction
            // is made if any check reports a change or L() returns J.l_2.a, and is then stored
            // with f0.
            boolean zChanged = composer.i(context) | composer.g(item) | composer.i(viewModel);
            Object objRememberedValue = composer.L();
            if (zChanged || objRememberedValue == J.l_2.a) {
                objRememberedValue = new ClickAction(context, item, viewModel, 8);
                composer.f0(objRememberedValue);
            }
            Function0 action = (Function0) objRememberedValue;
            // q(false) follows V(1773037290) on both the reuse path and the rebuild path, keeping
            // the pair matched.
            composer.q(false);
            Object obj3 = OrderScreenKt.placeholder;
            Boolean bool = (Boolean) ((Map) selectedItems.getValue()).get(item);
            // A missing key or a null value counts as false. The third argument to G.q0.d is the
            // negation, so an item mapped to true gets false and an absent item gets true.
            boolean zBooleanValue = bool != null ? bool.booleanValue() : false;
            // OrderContent is a Kotlin class with a composable invoke, not a function object: the
            // block hands the composer on to it.
            OrderContent listenIcon = new OrderContent(title, item, selectedItems, 8);
            Function2<Object, Object, Object> iconContent = (c, changed) -> { listenIcon.invoke((androidx.compose.runtime.Composer) c, (Integer) changed); return Unit.INSTANCE; };
            G.q0.d(action, null, !zBooleanValue, null, null, R.f_2.b(369789957, iconContent, composer), composer, 196608, 26);
        }
        return Unit.INSTANCE;
    }
}
