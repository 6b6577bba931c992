/*
 * Adapter whose h calls OrderScreenKt.DetailsPrompt with the enabled flag and the two a_2
 * callbacks captured at construction. Variant 0 and every other variant make the same call.
 */
package app.order.ui;

import J.d_2;
import J.p_2;
import R2.a_2;
import R2.e_2;
import kotlin.Unit;

public final class ContentRendererB implements e_2 {
    public final boolean enabled;
    /**
     * Passed through to DetailsPrompt unchanged; this class never invokes either callback itself.
     */
    public final a_2 onShowDetails;
    public final a_2 onDismiss;
    public final int changed;
    public final int variant;

    public ContentRendererB(boolean enabled, a_2 onShowDetails, a_2 onDismiss, int changed, int i) {
        this.variant = i;
        this.enabled = enabled;
        this.onShowDetails = onShowDetails;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object h(Object composer, Object i) {
        p_2 composer2 = (p_2) composer;
        ((Integer) i).intValue();
        switch (this.variant) {
            case 0:
                // d_2.X receives changed with bit 0 forced on; for example, 4 becomes 5.
                int c = d_2.X(this.changed | 1);
                OrderScreenKt.DetailsPrompt(this.enabled, this.onShowDetails, this.onDismiss, composer2, c);
                Unit unit = Unit.INSTANCE;
                return unit;
            default:
                int c2 = d_2.X(this.changed | 1);
                OrderScreenKt.DetailsPrompt(this.enabled, this.onShowDetails, this.onDismiss, composer2, c2);
                Unit unit2 = Unit.INSTANCE;
                return unit2;
        }
    }
}
