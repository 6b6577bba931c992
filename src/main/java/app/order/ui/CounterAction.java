/*
 * Zero-argument action that sets a direction value and bumps a counter in Compose state. Modes 0
 * and 2 set step to 1, mode 1 and any other mode set it to -1, and every mode adds one to counter.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;

public final class CounterAction
        implements Function0 {
    public final MutableFloatState step;
    public final MutableIntState counter;
    public final int mode;

    public CounterAction(MutableFloatState step, MutableIntState counter, int mode) {
        this.mode = mode;
        this.step = step;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.step.setFloatValue(1.0f);
                MutableIntState mutableIntState = this.counter;
                // The increment on each call means a repeated press in the same direction still
                // changes observed state, even though writing the same step value again leaves
                // step as it was.
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                return Unit.INSTANCE;
            }
            case 1: {
                this.step.setFloatValue(-1.0f);
                MutableIntState mutableIntState = this.counter;
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                return Unit.INSTANCE;
            }
            case 2: {
                this.step.setFloatValue(1.0f);
                MutableIntState mutableIntState = this.counter;
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                return Unit.INSTANCE;
            }
            default:
        }
        this.step.setFloatValue(-1.0f);
        MutableIntState mutableIntState = this.counter;
        mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
        return Unit.INSTANCE;
    }
}
