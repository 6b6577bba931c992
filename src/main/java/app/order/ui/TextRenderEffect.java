/*
 * Replays a label and value row composable. Kind 0 calls WalletScreensKt.infoRow and any other
 * kind calls DriverScreens.showDetailRow. Both get the captured strings and flags derived from
 * changed.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.runtime.ComposeRuntime;
import app.runtime.Composer;

public final class TextRenderEffect implements Function2<Object, Object, Object> {
    // Selects which row composable this instance renders.
    public final int kind;
    public final String label;
    public final String value;
    public final int changed;

    /**
     * The first int is the changed mask and the second is kind, the reverse of the field order.
     */
    public TextRenderEffect(int i, int i3, String str, String str2) {
        this.kind = i3;
        this.label = str;
        this.value = str2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer is only unboxed, which throws on null; the branch depends on kind alone.
        switch (this.kind) {
            case 0:
                int updateChangedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
                WalletScreensKt.infoRow(this.label, this.value, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = ComposeRuntime.updateChangedFlags(this.changed | 1);
                DriverScreens.showDetailRow(this.label, this.value, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
