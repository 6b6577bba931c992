/*
 * Zero-argument action that moves a screen index held in a MutableIntState. Mode 0 adds one to the
 * counter. Every other mode hands the counter and a fixed index to DriverScreens.applyIndex.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableIntState;

public final class StepAction
        implements Function0 {
    public final MutableIntState counter;
    public final int mode;

    public StepAction(MutableIntState counter, int mode) {
        this.mode = mode;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Mode 7 maps to index 1 and mode 3 to 2. Modes 1, 4 and 5 map to 3, and modes 2 and 6
            // map to 4. Any mode outside 0 to 7 lands here and maps to 2. Example: mode 6 applies
            // index 4.
            default: {
                DriverScreens.applyIndex(this.counter, 2);
                return Unit.INSTANCE;
            }
            case 7: {
                DriverScreens.applyIndex(this.counter, 1);
                return Unit.INSTANCE;
            }
            case 6: {
                DriverScreens.applyIndex(this.counter, 4);
                return Unit.INSTANCE;
            }
            case 5: {
                DriverScreens.applyIndex(this.counter, 3);
                return Unit.INSTANCE;
            }
            case 4: {
                DriverScreens.applyIndex(this.counter, 3);
                return Unit.INSTANCE;
            }
            case 3: {
                DriverScreens.applyIndex(this.counter, 2);
                return Unit.INSTANCE;
            }
            case 2: {
                DriverScreens.applyIndex(this.counter, 4);
                return Unit.INSTANCE;
            }
            case 1: {
                DriverScreens.applyIndex(this.counter, 3);
                return Unit.INSTANCE;
            }
            case 0:
        }
        // Only mode 0 reaches this point. It steps relative to the current value, so two calls
        // starting from 1 leave 3.
        MutableIntState mutableIntState = this.counter;
        mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
        return Unit.INSTANCE;
    }
}
