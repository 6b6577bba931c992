/*
 * Replays a call to AlertSettings.AlertSettingsRow with a title, subtitle, float and mask. Both
 * kinds take the same path, so $kind has no effect on the output.
 */
package app.order.ui;

import kotlin.Unit;
import settings.AlertSettings;

public final class TextContent implements R2.e_2 {
    public final int $kind;
    public final String $title;
    public final String $subtitle;
    public final float $value;
    public final int $$changed;

    /**
     * the last two ints are the mask first and then the kind.
     */
    public TextContent(String str, String str2, float f, int i, int i2) {
        this.$kind = i2;
        this.$title = str;
        this.$subtitle = str2;
        this.$value = f;
        this.$$changed = i;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                invoke((J.p_2) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            default:
                invoke((J.p_2) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
        }
    }

    public final void invoke(J.p_2 composer, int i) {
        switch (this.$kind) {
            case 0:
                // the mask is passed with its lowest bit set, so 8 becomes 9.
                int updateChangedFlags = J.d_2.X(this.$$changed | 1);
                String str = this.$subtitle;
                float f = this.$value;
                AlertSettings.AlertSettingsRow(this.$title, str, f, composer, updateChangedFlags);
                return;
            default:
                int updateChangedFlags2 = J.d_2.X(this.$$changed | 1);
                String str2 = this.$subtitle;
                float f2 = this.$value;
                AlertSettings.AlertSettingsRow(this.$title, str2, f2, composer, updateChangedFlags2);
                return;
        }
    }
}
