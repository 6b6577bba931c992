/*
 * Counts down a 12-second window from lastTick and reports the whole seconds left, rounded up.
 * Because expired starts true, it reports 0 until expired is cleared.
 */
package app.update;

public final class RefreshTimer {
    public boolean expired = true;
    public long lastTick;
    public final long timeoutMillis = 12000;

    public final int remainingSeconds(long timeNowMillis) {
        if (this.expired) {
            return 0;
        }
        long timeLeftMillis = this.timeoutMillis - (timeNowMillis - this.lastTick);
        if (timeLeftMillis <= 0) {
            return 0;
        }
        // Adding 999 before dividing rounds up: 1 ms left gives 1, 1000 ms gives 1, and 1001 ms
        // gives 2.
        return (int) ((timeLeftMillis + 999) / 1000);
    }
}
