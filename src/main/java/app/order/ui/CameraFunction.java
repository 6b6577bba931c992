/*
 * Composable restart body that redraws InfoRow with the title, subtitle, two booleans, scale and
 * limit captured at construction. On each call it takes the Composer from the first argument and
 * passes the stored flags, with bit 0 set and run through updateChangedFlags, as InfoRow's changed
 * flags.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.runtime.ComposeRuntime;
import app.runtime.Composer;

public final class CameraFunction
        implements Function2<Object, Object, Object> {
    public final String title;
    public final String subtitle;
    public final boolean required;
    public final boolean optional;
    public final float scale;
    public final int flags;
    public final int limit;

    public CameraFunction(String string, String string2, boolean bl, boolean bl2, float f, int n, int n2) {
        this.title = string;
        this.subtitle = string2;
        this.required = bl;
        this.optional = bl2;
        this.scale = f;
        this.flags = n;
        this.limit = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int n = ((Integer) object2).intValue();
        int n2 = ComposeRuntime.updateChangedFlags(this.flags | 1);
        int n3 = this.limit;
        // limit is passed unchanged as the last argument, after the Composer and the changed
        // flags.
        OrderScreenKt.InfoRow(this.title, this.subtitle, this.required, this.optional, this.scale, (Composer) composer, (int) n2, (int) n3);
        return Unit.INSTANCE;
    }
}
