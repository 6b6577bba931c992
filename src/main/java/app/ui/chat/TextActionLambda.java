/*
 * Restart lambda that replays one of three composables taking a text and an action. Kind 0 calls
 * AlertButton.showTextAction, kind 1 calls OrderScreensKt.ActionButton from app.order.screens, and
 * any other kind calls OrderScreenKt.SectionTitle from app.order.ui.
 */
package app.ui.chat;

import alerts.AlertButton;

import app.order.screens.OrderScreensKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.Composer;

import app.order.ui.OrderScreenKt;

import kotlin.Unit;

public final class TextActionLambda implements Function2<Object, Object, Object> {

    public final int kind;
    public final String text;
    public final Function0 action;
    public final int flags;

    /**
     * Parameter order is (text, action, flags, kind). The kind picks the target for the life of
     * the instance.
     */
    public TextActionLambda(String text, Function0 action, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Each branch checks the mask only by casting it to Integer. It then passes the
                // stored flags with bit 0 forced on, so flags of 12 become 13 before
                // updateChangedFlags.
                int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
                AlertButton.showTextAction(this.text, this.action, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
                OrderScreensKt.ActionButton(this.text, this.action, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
                OrderScreenKt.SectionTitle(this.text, this.action, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
