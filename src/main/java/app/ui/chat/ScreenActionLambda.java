/*
 * Holds title, label, action and flags for three composables that share that argument list, and
 * replays one of them on each call. Kind 0 goes to AlertButton.showPrimaryAction, kind 1 to
 * AlertButton.showSecondaryAction, and any other kind to FilterScreensKt.filterOptionRow, all with
 * the same arguments in the same order.
 */
package app.ui.chat;

import alerts.AlertButton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.Composer;

import app.order.ui.FilterScreensKt;

import kotlin.Unit;

// Restart lambda that calls one of three composables again with its captured arguments.
public final class ScreenActionLambda implements Function2<Object, Object, Object> {

    public final int kind;
    public final String title;
    public final String label;
    public final Function0 action;
    public final int flags;

    /**
     * Kind is the last parameter here, unlike in the field order.
     */
    public ScreenActionLambda(String title, String label, Function0 action, int flags, int kind) {
        this.kind = kind;
        this.title = title;
        this.label = label;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The cast happens before the switch, so a null or non-Integer mask fails for every kind.
        // After that, each branch only touches the value and never uses it.
        Integer changed = (Integer) changedArg;
        switch (kind) {
            case 0: {
                changed.getClass();
                // Setting bit 0 first means a stored 0 is forwarded as updateChangedFlags(1).
                int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
                String label = this.label;
                Function0 action = this.action;
                String title = this.title;
                AlertButton.showPrimaryAction(title, label, action, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                changed.getClass();
                int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
                AlertButton.showSecondaryAction(this.title, this.label, this.action, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                changed.intValue();
                int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
                String label = this.label;
                Function0 action = this.action;
                String title = this.title;
                FilterScreensKt.filterOptionRow(title, label, action, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
