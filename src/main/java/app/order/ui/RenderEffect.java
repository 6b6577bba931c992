/*
 * Replays ProfileWidgets.statusDot with a captured period, on flag and modifier whenever it is
 * invoked with a Composer; the Integer argument is only null-checked.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.runtime.ComposeRuntime;
import app.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class RenderEffect implements Function2<Object, Object, Object> {
    public final long period;
    public final boolean on;
    public final Modifier modifier;
    public final int changed;

    public RenderEffect(long j, boolean z, Modifier modifier, int i) {
        this.period = j;
        this.on = z;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are the captured changed mask with bit 0 set, passed through
        // ComposeRuntime.updateChangedFlags.
        int updateChangedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
        boolean z = this.on;
        Modifier modifier = this.modifier;
        ProfileWidgets.statusDot(this.period, z, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
