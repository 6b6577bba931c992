/*
 * Restart lambda for a checkbox row. It keeps every argument of AlertButton.showCheckbox except
 * the Composer, and replays them when it is called with a Composer and an Integer change mask.
 */
package app.ui.chat;

import alerts.AlertButton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.Composer;

import kotlin.Unit;

public final class CheckboxLambda implements Function2<Object, Object, Object> {

    public final String title;
    public final boolean subtitle;
    public final boolean value;
    public final Function0 action;
    public final int flags;
    public final int extraFlags;

    public CheckboxLambda(String title, boolean subtitle, boolean value, Function0 action, int flags, int extraFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.action = action;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The mask's value is never used. Only the cast on the line above matters, and it throws
        // for null or for a non-Integer. The captured flags get their lowest bit set first, so 4
        // becomes 5 and 5 stays 5.
        int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
        Function0 action = this.action;
        int extraFlags = this.extraFlags;
        AlertButton.showCheckbox(title, subtitle, value, action, composer, updatedFlags, extraFlags);
        return Unit.INSTANCE;
    }
}
