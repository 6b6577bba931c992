/*
 * Action that writes the decimal text of a fixed int into a MutableState on every call, so 12
 * becomes "12" and -3 becomes "-3".
 */
package app.order.ui;

import java.util.List;
import kotlin.Unit;

public final class SetCountText implements R2.a_2 {
    public final int $value;
    public final androidx.compose.runtime.MutableState $state;

    public SetCountText(int i, androidx.compose.runtime.MutableState mutableState) {
        this.$value = i;
        this.$state = mutableState;
    }

    @Override
    public final Object a() {
        String string = Integer.toString(this.$value);
        List bankNames = DriverScreens.bankNames;
        this.$state.setValue(string);
        return Unit.INSTANCE;
    }
}
