/*
 * Composable restart body that redraws WaitingTimer for the captured Waiting. The switch has only
 * a default branch, so every mode runs the same steps: take the Composer from the first argument
 * and pass the stored flags, with bit 0 set and run through updateChangedFlags, as the changed
 * flags.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.runtime.ComposeRuntime;
import app.runtime.Composer;
import ru.allelin.core.Waiting;

public final class WaitingFunction
        implements Function2<Object, Object, Object> {
    public final Waiting waiting;
    public final int flags;
    public final int mode;

    public WaitingFunction(Waiting waiting, int n, int mode) {
        this.mode = mode;
        this.waiting = waiting;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            default: 
        }
        Composer composer = (Composer) object;
        int i = ((Integer) object2).intValue();
        int j = ComposeRuntime.updateChangedFlags(this.flags | 1);
        OrderScreenKt.WaitingTimer(this.waiting, (Composer) composer, (int) j);
        return Unit.INSTANCE;
    }
}
