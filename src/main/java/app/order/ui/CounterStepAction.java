package app.order.ui;

import B3.m_2;
import E2.B_2;
import J.f0_2;
import J.g0_2;
import R2.a_2;

public final class CounterStepAction implements a_2 {
    public final f0_2 value;
    public final f0_2 fraction;
    public final g0_2 counter;
    public final int variant;

    public CounterStepAction(f0_2 value, f0_2 fraction, g0_2 counter, int i) {
        this.variant = i;
        this.value = value;
        this.fraction = fraction;
        this.counter = counter;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            // Variant 0 passes value + 1 with 19 to q and sets fraction to 1. Any other variant
            // passes value - 1 with 13 to o and sets fraction to -1.
            case 0:
                float f = m_2.q(this.value.g() + 1.0f, 19.0f);
                this.value.h(f);
                this.fraction.h(1.0f);
                g0_2 mutableIntState = this.counter;
                // Both directions add one to counter.
                mutableIntState.h(mutableIntState.g() + 1);
                break;
            default:
                float f2 = m_2.o(this.value.g() - 1.0f, 13.0f);
                this.value.h(f2);
                this.fraction.h(-1.0f);
                g0_2 mutableIntState2 = this.counter;
                mutableIntState2.h(mutableIntState2.g() + 1);
                break;
        }
        return B_2.a;
    }
}
