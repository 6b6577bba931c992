/*
 * Restart lambda that replays AlertButton.showTimed with three strings and a long captured at
 * construction.
 */
package app.ui.chat;

import alerts.AlertButton;

import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.Composer;

import kotlin.Unit;

public final class TimedLambda implements Function2<Object, Object, Object> {

    public final String title;
    public final String label;
    public final String subtitle;
    /**
     * Passed through as a long, as the fourth argument of showTimed.
     */
    public final long action;
    public final int flags;

    public TimedLambda(String title, String label, String subtitle, long action, int flags) {
        this.title = title;
        this.label = label;
        this.subtitle = subtitle;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The mask is only unboxed, so its value is ignored, but null or a non-Integer throws. The
        // flags get bit 0 set before updateChangedFlags, so 0 becomes 1.
        int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
        AlertButton.showTimed(title, label, subtitle, this.action, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
