package app.order.ui;

import E2.B_2;
import J.c0_2;
import J.g0_2;
import R2.a_2;

/**
 * Action with two behaviours chosen by variant. The flag value written depends on the variant; the
 * counter step is the same in both.
 */
public final class ToggleFlagAction implements a_2 {
    public final c0_2 state;
    public final g0_2 counter;
    public final int variant;

    public ToggleFlagAction(c0_2 state, g0_2 counter, int i) {
        this.variant = i;
        this.state = state;
        this.counter = counter;
    }

    @Override
    public final Object a() {
        // Variant 0 writes false and every other variant writes true. Both add one to the counter.
        switch (this.variant) {
            case 0:
                this.state.setValue(false);
                g0_2 mutableIntState = this.counter;
                mutableIntState.h(mutableIntState.g() + 1);
                break;
            default:
                this.state.setValue(true);
                g0_2 mutableIntState2 = this.counter;
                mutableIntState2.h(mutableIntState2.g() + 1);
                break;
        }
        return B_2.a;
    }
}
