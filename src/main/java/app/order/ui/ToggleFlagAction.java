/*
 * Click action that sets state to false for variant 0 or true for any other variant, then adds one
 * to counter either way. Repeating a variant leaves state as it is but still raises counter, so
 * counter changes on every call.
 */
package app.order.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import R2.a_2;
import kotlin.Unit;

public final class ToggleFlagAction implements a_2 {
    public final MutableState state;
    public final MutableIntState counter;
    public final int variant;

    public ToggleFlagAction(MutableState state, MutableIntState counter, int i) {
        this.variant = i;
        this.state = state;
        this.counter = counter;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            case 0:
                this.state.setValue(false);
                MutableIntState mutableIntState = this.counter;
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                break;
            default:
                this.state.setValue(true);
                MutableIntState mutableIntState2 = this.counter;
                mutableIntState2.setIntValue(mutableIntState2.getIntValue() + 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
