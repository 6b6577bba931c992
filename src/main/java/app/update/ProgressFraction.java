/*
 * Supplies download progress as a float from 0 to 1 by dividing the downloaded bytes in the
 * AppUpdater state by the fixed total. For example, 50 of 200 gives 0.25 and 250 of 200 is clamped
 * to 1.0. A total of 0 or less returns 0 without dividing.
 */
package app.update;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class ProgressFraction implements Function0 {
    public final long total;
    public final AppUpdater state;

    public ProgressFraction(long totalBytes, AppUpdater state) {
        this.total = totalBytes; this.state = state;
    }

    @Override
    public final Object invoke() {
        long total = this.total;
        float f = 0.0f;
        if (total > 0) {
            AppUpdater s = state;
            float fraction = (float) ((Number) s.downloadedBytes.getValue()).longValue() / total;
            f = RangesKt.coerceIn(fraction, 0.0f, 1.0f);
        }
        return f;
    }
}
