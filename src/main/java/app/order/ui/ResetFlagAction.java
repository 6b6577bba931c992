/*
 * Action that sets a captured MutableState to false each time it runs and returns Unit; both kinds
 * behave the same way.
 */
package app.order.ui;

import kotlin.Unit;

public final class ResetFlagAction implements R2.a_2 {
    public final int $kind;
    /**
     * whatever this state held before, each run leaves Boolean.FALSE in it.
     */
    public final androidx.compose.runtime.MutableState $flag;

    public ResetFlagAction(int i, androidx.compose.runtime.MutableState mutableState) {
        this.$kind = i;
        this.$flag = mutableState;
    }

    @Override
    public final Object a() {
        Unit unit = Unit.INSTANCE;
        androidx.compose.runtime.MutableState mutableState = this.$flag;
        switch (this.$kind) {
            case 0:
                Object instance = OrderScreenKt.INSTANCE;
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                Object instance2 = OrderScreenKt.INSTANCE;
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
