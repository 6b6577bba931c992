/*
 * Stores every argument of a ProfileWidgets.infoCard call so the card can be rendered again.
 * invoke takes a Composer, null-checks the Integer, and forwards the ten stored values plus two
 * flag words. changed is rewritten with bit 0 set through updateChangedFlags, while defaultFlags
 * is passed on unchanged as the last argument.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.runtime.ComposeRuntime;
import app.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.Modifier;

public final class RenderParams implements Function2<Object, Object, Object> {
    public final String container;
    public final Modifier modifier;
    public final String label;
    public final ImageVector shape;
    public final String status;
    public final boolean top;
    public final boolean enabled;
    public final boolean minimal;
    public final Function0 onClick;
    public final Function2<Object, Object, Object> content;
    public final int changed;
    /**
     * Forwarded as is, unlike changed, which gets bit 0 set before use.
     */
    public final int defaultFlags;

    /**
     * Arguments map to fields in order; the last two ints are changed, then defaultFlags.
     */
    public RenderParams(String str, Modifier modifier, String str2, ImageVector shape, String str3, boolean z, boolean z2, boolean z3, Function0 action, Function2<Object, Object, Object> suspendFunction2, int i, int i3) {
        this.container = str;
        this.modifier = modifier;
        this.label = str2;
        this.shape = shape;
        this.status = str3;
        this.top = z;
        this.enabled = z2;
        this.minimal = z3;
        this.onClick = action;
        this.content = suspendFunction2;
        this.changed = i;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
        Function2<Object, Object, Object> suspendFunction2 = this.content;
        // content is cast to the kotlin Function2 type that infoCard expects; the same object is
        // passed on.
        ProfileWidgets.infoCard(this.container, this.modifier, this.label, this.shape, this.status, this.top, this.enabled, this.minimal, this.onClick, (kotlin.jvm.functions.Function2) suspendFunction2, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
