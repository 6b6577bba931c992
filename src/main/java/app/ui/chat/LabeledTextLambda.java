/*
 * Restart lambda that replays AlertButton.showLabeledText with the three strings, the action and
 * the extra flags captured when it was created.
 */
package app.ui.chat;

import alerts.AlertButton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.Composer;

import kotlin.Unit;

public final class LabeledTextLambda implements Function2<Object, Object, Object> {

    public final String title;
    public final String label;
    public final String subtitle;
    public final Function0 action;
    public final int flags;
    /**
     * Passed on unchanged, after the Composer and the updated flags.
     */
    public final int extraFlags;

    public LabeledTextLambda(String title, String label, String subtitle, Function0 action, int flags, int extraFlags) {
        this.title = title;
        this.label = label;
        this.subtitle = subtitle;
        this.action = action;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the Integer cast on the previous line uses the mask, and it throws on null or
        // another type. Bit 0 of the stored flags is forced on before updateChangedFlags, so 2
        // goes in as 3.
        int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
        Function0 action = this.action;
        int extraFlags = this.extraFlags;
        AlertButton.showLabeledText(title, label, subtitle, action, composer, updatedFlags, extraFlags);
        return Unit.INSTANCE;
    }
}
