/*
 * Restart lambda shared by two composables. Kind 0 replays AlertButton.showIcon with the payload
 * as a Modifier. Any other kind replays OrderScreenKt.showOrderStatusSteps with the payload as a
 * String.
 */
package app.ui.chat;

import alerts.AlertButton;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import runtime.ComposeRuntime;
import runtime.Composer;

import app.order.ui.OrderScreenKt;

import kotlin.Unit;

public final class IconOrLabelLambda implements Function2<Object, Object, Object> {

    public final int kind;
    /**
     * Its type must match the kind. A mismatch surfaces only when invoke casts it, as
     * ClassCastException, while null passes either cast.
     */
    public final Object payload;
    public final int flags;

    /**
     * Parameters come as (flags, kind, payload), not in field order.
     */
    public IconOrLabelLambda(int flags, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
                AlertButton.showIcon((Modifier) this.payload, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
                OrderScreenKt.showOrderStatusSteps((String) this.payload, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
