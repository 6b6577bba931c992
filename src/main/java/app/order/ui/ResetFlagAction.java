package app.order.ui;

/**
 * Sets the captured flag to false. Both kinds behave identically.
 */
public final class ResetFlagAction implements R2.a_2 {
    public final int $kind;
    public final J.c0_2 $flag;

    public ResetFlagAction(int i, J.c0_2 mutableState) {
        this.$kind = i;
        this.$flag = mutableState;
    }

    @Override
    public final Object a() {
        kotlin.Unit unit = E2.B_2.a;
        J.c0_2 mutableState = this.$flag;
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
