/*
 * Replays one of two small count composables with a captured int value and modifier. Kinds 0 and 1
 * both call ProfileWidgets.countBadge, and any other kind calls OrderListContent.categoryCount.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.runtime.ComposeRuntime;
import app.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ScreenContentEffect implements Function2<Object, Object, Object> {
    // Selects which composable this instance renders.
    public final int kind;
    public final int value;
    public final Modifier modifier;
    public final int changed;

    /**
     * Argument order differs from field order: the first int is value, the second is the changed
     * mask and the third is kind.
     */
    public ScreenContentEffect(int i, Modifier modifier, int i3, int i5) {
        this.kind = i5;
        this.value = i;
        this.modifier = modifier;
        this.changed = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.kind) {
            case 0:
                // Flags come from changed with bit 0 set, passed through updateChangedFlags; every
                // branch uses the same expression.
                ProfileWidgets.countBadge(this.value, this.modifier, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ProfileWidgets.countBadge(this.value, this.modifier, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                OrderListContent.categoryCount(this.value, this.modifier, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
