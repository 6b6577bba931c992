/*
 * Composable lambda that draws one of two screens. invoke forces the low changed bit onto the
 * stored value and passes it through updateChangedFlags. It then dispatches on type: types 0 and 1
 * draw the update screen, and any other type draws the chat screen.
 */
package app.update;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.order.ui.ButtonPalette;
import app.ui.chat.ChatKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class ActionInvoker implements Function2 {
    public final int type;
    public final int value;

    /**
     * The single-argument form fixes type at 2, so an instance built this way always draws the
     * chat screen.
     */
    public ActionInvoker(int value) {
        this.type = 2;
        R.a_2 role = ButtonPalette.fourthContent;
        this.value = value;
    }

    public ActionInvoker(int value, int type) {
        this.type = type; this.value = value;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Unit unit = Unit.INSTANCE;
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        // The incoming changed argument is unboxed and not used further. Flags come only from
        // value; for example, value 0 becomes 1 before conversion.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.value | 1);
        switch (this.type) {
            case 0: UpdateKt.UpdateScreen(c, flags); break;
            case 1: UpdateKt.UpdateScreen(c, flags); break;
            default: R.a_2 role = ButtonPalette.fourthContent; ChatKt.ChatScreen(c, flags); break;
        }
        return unit;
    }
}
