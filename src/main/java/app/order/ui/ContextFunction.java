/*
 * Composable restart body that redraws showSoundModeWarning for the stored Context. Both the mode
 * 0 path and the default path do the same work: take the Composer from the first argument and pass
 * the stored flags, with bit 0 set and run through updateChangedFlags, as the changed flags.
 */
package app.order.ui;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.runtime.ComposeRuntime;
import app.runtime.Composer;

public final class ContextFunction
        implements Function2<Object, Object, Object> {
    public final Context context;
    public final int flags;
    public final int mode;

    public ContextFunction(Context context, int n, int mode) {
        this.mode = mode;
        this.context = context;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            default: {
                Composer composer = (Composer) object;
                int i = ((Integer) object2).intValue();
                int j = ComposeRuntime.updateChangedFlags(this.flags | 1);
                OrderScreenKt.showSoundModeWarning(this.context, (Composer) composer, (int) j);
                return Unit.INSTANCE;
            }
            case 0:
        }
        Composer composer = (Composer) object;
        int i = ((Integer) object2).intValue();
        int j = ComposeRuntime.updateChangedFlags(this.flags | 1);
        OrderScreenKt.showSoundModeWarning(this.context, (Composer) composer, (int) j);
        return Unit.INSTANCE;
    }
}
