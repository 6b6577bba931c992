package app.order.ui;

import app.update.RefreshTimer;
import E2.B_2;
import J.c0_2;
import J.g0_2;
import R2.e_2;

public final class ThrottleAction implements e_2 {
    public final RefreshTimer rateLimiter;
    public final c0_2 timerState;
    public final g0_2 lastEventTime;

    public ThrottleAction(RefreshTimer rateLimiter, c0_2 timerState, g0_2 lastEventTime) {
        this.rateLimiter = rateLimiter;
        this.timerState = timerState;
        this.lastEventTime = lastEventTime;
    }

    @Override
    public final Object h(Object first, Object second) {
        double firstValue = ((Double) first).doubleValue();
        double secondValue = ((Double) second).doubleValue();
        c0_2 timerState = this.timerState;
        // Acts only while timerState is true and clears it. Later calls do nothing until
        // timerState is set again.
        if (((Boolean) timerState.getValue()).booleanValue()) {
            // One timestamp serves both lastTick and remainingSeconds, so both refer to the same
            // instant.
            long currentTimeMillis = System.currentTimeMillis();

            RefreshTimer rateLimiter = this.rateLimiter;
            rateLimiter.expired = false;
            rateLimiter.lastTick = currentTimeMillis;

            timerState.setValue(false);
            int remaining = rateLimiter.remainingSeconds(currentTimeMillis);
            this.lastEventTime.h(remaining);
        }
        return B_2.a;
    }
}
