/*
 * Restart lambda for two composables keyed by kind. Kinds 0 and 1 replay AlertButton.showSection
 * with the visible flag and a Modifier payload. Any other kind replays ProfileWidgets.toggleChip
 * with the same flag and a Function0 payload. Each call forwards the captured flags with bit 0
 * set.
 */
package app.ui.chat;

import alerts.AlertButton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import runtime.ComposeRuntime;
import runtime.Composer;

import app.order.ui.ProfileWidgets;

import kotlin.Unit;

public final class SectionLambda implements Function2<Object, Object, Object> {

    /**
     * Fixed per instance. Values 0 and 1 behave alike, and every other value, negatives included,
     * takes the toggleChip branch.
     */
    public final int kind;
    public final boolean visible;
    /**
     * Held as Object because its type depends on kind: Modifier for 0 and 1, Function0 otherwise.
     */
    public final Object payload;
    public final int flags;

    /**
     * Parameter order is (visible, payload, flags, kind).
     */
    public SectionLambda(boolean visible, Object payload, int flags, int kind) {
        this.kind = kind;
        this.visible = visible;
        this.payload = payload;
        this.flags = flags;
    }

    /**
     * Kinds 0 and 1 run the same code, and both expect a Modifier payload. Any other kind expects
     * a Function0 and calls toggleChip. A mismatched payload only fails here, with
     * ClassCastException.
     */
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
                boolean visible = this.visible;
                Modifier sectionModifier = (Modifier) this.payload;
                AlertButton.showSection(visible, sectionModifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
                boolean visible = this.visible;
                Modifier sectionModifier = (Modifier) this.payload;
                AlertButton.showSection(visible, sectionModifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The mask is only unboxed, so null or a non-Integer still throws before
                // toggleChip runs. Flags of 8 are forwarded as updateChangedFlags(9).
                int updatedFlags = ComposeRuntime.updateChangedFlags(this.flags | 1);
                boolean visible = this.visible;
                Function0 toggle = (Function0) this.payload;
                ProfileWidgets.toggleChip(visible, toggle, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
