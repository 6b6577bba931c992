/*
 * Click action that sets counters to zero, marks the RefreshTimer expired and sets timerState to
 * true; both variants do the same. A true timerState is what ThrottleAction waits for before it
 * restarts its timer.
 */
package app.order.ui;

import app.update.RefreshTimer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import R2.a_2;
import kotlin.Unit;

public final class ResetStateAction implements a_2 {
    public final RefreshTimer timer;
    public final MutableIntState counters;
    public final MutableState timerState;
    public final int variant;

    public ResetStateAction(RefreshTimer timer, MutableIntState counters, MutableState timerState, int i) {
        this.variant = i;
        this.timer = timer;
        this.counters = counters;
        this.timerState = timerState;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            case 0:
                this.counters.setIntValue(0);
                this.timer.expired = true;
                this.timerState.setValue(true);
                break;
            default:
                this.counters.setIntValue(0);
                this.timer.expired = true;
                this.timerState.setValue(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
