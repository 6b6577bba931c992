/*
 * Click action that steps a float value by one and records the direction in fraction. Variant 0
 * passes value plus 1 and 19 to m_2.q, stores the result and sets fraction to 1. Any other variant
 * passes value minus 1 and 13 to m_2.o and sets fraction to -1. Both variants add one to counter,
 * so counter changes on every press, whatever value ends up as.
 */
package app.order.ui;

import B3.m_2;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import R2.a_2;
import kotlin.Unit;

public final class CounterStepAction implements a_2 {
    public final MutableFloatState value;
    public final MutableFloatState fraction;
    public final MutableIntState counter;
    public final int variant;

    public CounterStepAction(MutableFloatState value, MutableFloatState fraction, MutableIntState counter, int i) {
        this.variant = i;
        this.value = value;
        this.fraction = fraction;
        this.counter = counter;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            case 0:
                // For example, a value of 5 passes 6 and 19 to m_2.q, and whatever q returns
                // becomes the new value.
                float f = m_2.q(this.value.getFloatValue() + 1.0f, 19.0f);
                this.value.setFloatValue(f);
                this.fraction.setFloatValue(1.0f);
                MutableIntState mutableIntState = this.counter;
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                break;
            default:
                float f2 = m_2.o(this.value.getFloatValue() - 1.0f, 13.0f);
                this.value.setFloatValue(f2);
                this.fraction.setFloatValue(-1.0f);
                MutableIntState mutableIntState2 = this.counter;
                mutableIntState2.setIntValue(mutableIntState2.getIntValue() + 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
