/*
 * Two-argument callback taking doubles that restarts the RefreshTimer only while timerState is
 * true. It clears expired, records the current time as lastTick, sets timerState to false and
 * writes remainingSeconds for that time into lastEventTime. After one restart, later calls do
 * nothing until timerState is set to true again, as ResetStateAction does.
 */
package app.order.ui;

import app.update.RefreshTimer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import R2.e_2;
import kotlin.Unit;

public final class ThrottleAction implements e_2 {
    public final RefreshTimer rateLimiter;
    public final MutableState timerState;
    public final MutableIntState lastEventTime;

    public ThrottleAction(RefreshTimer rateLimiter, MutableState timerState, MutableIntState lastEventTime) {
        this.rateLimiter = rateLimiter;
        this.timerState = timerState;
        this.lastEventTime = lastEventTime;
    }

    @Override
    public final Object h(Object first, Object second) {
        double firstValue = ((Double) first).doubleValue();
        double secondValue = ((Double) second).doubleValue();
        MutableState timerState = this.timerState;
        if (((Boolean) timerState.getValue()).booleanValue()) {
            // The clock is read once, so lastTick and the argument to remainingSeconds are the
            // same instant.
            long currentTimeMillis = System.currentTimeMillis();

            RefreshTimer rateLimiter = this.rateLimiter;
            rateLimiter.expired = false;
            rateLimiter.lastTick = currentTimeMillis;

            timerState.setValue(false);
            int remaining = rateLimiter.remainingSeconds(currentTimeMillis);
            this.lastEventTime.setIntValue(remaining);
        }
        return Unit.INSTANCE;
    }
}
