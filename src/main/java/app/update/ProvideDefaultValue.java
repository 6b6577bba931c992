/*
 * A no-argument function whose return value depends on index, which is fixed at construction. It
 * can return Unit, a sound timing read from AlertSoundPlayer, a new state holder made by
 * ComposeRuntime.stateOf with EmptyState.policy, or a singleton screen. Any index above 17, or a
 * negative one, falls through to DefaultScreen.
 */
package app.update;

import kotlin.jvm.functions.Function0;

import app.order.ui.OrderScreenKt;

import app.order.ui.ProfileWidgets;

import kotlin.Unit;

import app.runtime.ComposeRuntime;
import androidx.compose.runtime.CompositionLocal;
import app.runtime.EmptyState;

import app.screens.DefaultScreen;
import app.screens.EmptyScreen;
import app.screens.HomeScreen;
import app.screens.IdleScreen;
import app.screens.InitialScreen;

public final class ProvideDefaultValue implements Function0 {
    /**
     * Selects the switch branch, so a given instance always returns the same kind of value.
     */
    public final int index;

    public ProvideDefaultValue(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            // Index 0, and index 12 below, return Unit, and index 7 returns Boolean.TRUE.
            case 0:
                return unit;
            // Cases 1 to 6 read AlertSoundPlayer's sound times: pending (1 to 3), last play (4, 5)
            // and cooldown (6).
            case 1:
                return AlertSoundPlayer.INSTANCE.getPendingMillis();
            case 2:
                return AlertSoundPlayer.INSTANCE.getPendingMillis();
            case 3:
                return AlertSoundPlayer.INSTANCE.getPendingMillis();
            case 4:
                return AlertSoundPlayer.INSTANCE.getLastPlayMillis();
            case 5:
                return AlertSoundPlayer.INSTANCE.getLastPlayMillis();
            case 6:
                return AlertSoundPlayer.INSTANCE.getCooldownMillis();
            case 7:
                // static read kept for its side effects
                CompositionLocal compositionLocal = ProfileWidgets.getLocalStatusBarPadding();
                return Boolean.TRUE;
            case 8:
                // Cases 8, 10 and 11 start from null, 9 from the string "passport" and 13 from
                // false, and stateOf is called again on every invoke.
                return ComposeRuntime.stateOf(null, EmptyState.policy);
            case 9:
                return ComposeRuntime.stateOf("passport", EmptyState.policy);
            case 10:
                return ComposeRuntime.stateOf(null, EmptyState.policy);
            case 11:
                return ComposeRuntime.stateOf(null, EmptyState.policy);
            case 12:
                // static read kept for its side effects
                Object defaultState = OrderScreenKt.defaultState;
                return unit;
            case 13:
                return ComposeRuntime.stateOf(Boolean.FALSE, EmptyState.policy);
            case 14:
                // Indexes 14 to 17 each return a fixed screen singleton, so repeated calls give
                // the same object.
                return InitialScreen.INSTANCE;
            case 15:
                return HomeScreen.INSTANCE;
            case 16:
                return IdleScreen.INSTANCE;
            case 17:
                return EmptyScreen.INSTANCE;
            default:
                return DefaultScreen.INSTANCE;
        }
    }
}
