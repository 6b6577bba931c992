/*
 * Captures the arguments of a ProfileWidgets.selectorRow call so the call can be replayed. invoke
 * receives a Composer and an Integer and only null-checks the Integer. It then calls selectorRow
 * again with the stored text, change callback, two colors and padding.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.runtime.ComposeRuntime;
import app.runtime.Composer;

public final class ButtonRenderEffect implements Function2<Object, Object, Object> {
    public final String content;
    public final Function1 onChange;
    public final int containerColor;
    public final int contentColor;
    public final int verticalPadding;
    public final int changed;

    public ButtonRenderEffect(String str, Function1 function1, int i, int i3, int i5, int i8) {
        this.content = str;
        this.onChange = function1;
        this.containerColor = i;
        this.contentColor = i3;
        this.verticalPadding = i5;
        this.changed = i8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Sets bit 0 of the captured changed mask and passes it through
        // ComposeRuntime.updateChangedFlags; the result is the flags argument of the replayed
        // call.
        int updateChangedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
        int i = this.contentColor;
        int i3 = this.verticalPadding;
        ProfileWidgets.selectorRow(this.content, this.onChange, this.containerColor, i, i3, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
