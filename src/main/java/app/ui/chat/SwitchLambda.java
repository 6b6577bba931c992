/*
 * Restart lambda that re-runs AlertButton.showSwitch with the string, Function0, Modifier and two
 * booleans it captured, plus the Composer it is given.
 */
package app.ui.chat;

import alerts.AlertButton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import runtime.ComposeRuntime;
import runtime.Composer;

import kotlin.Unit;

public final class SwitchLambda implements Function2<Object, Object, Object> {

    public final String title;
    public final Function0 label;
    public final Modifier subtitle;
    public final boolean toggleAction;
    public final boolean leadingContent;
    public final int flags;
    /**
     * Sent last and untouched, after the updated flags.
     */
    public final int extraFlags;

    public SwitchLambda(String title, Function0 label, Modifier subtitle, boolean toggleAction, boolean leadingContent,
            int flags, int extraFlags) {
        this.title = title;
        this.label = label;
        this.subtitle = subtitle;
        this.toggleAction = toggleAction;
        this.leadingContent = leadingContent;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The Integer cast above throws for null or another type; its value is otherwise unused.
        // The first flags field gets bit 0 set, so 10 enters updateChangedFlags as 11, and the
        // result goes to showSwitch.
        int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
        boolean leadingContent = this.leadingContent;
        int extraFlags = this.extraFlags;
        AlertButton.showSwitch(title, label, subtitle, this.toggleAction, leadingContent, composer, updatedFlags, extraFlags);
        return Unit.INSTANCE;
    }
}
