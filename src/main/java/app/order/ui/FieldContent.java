/*
 * Carries the arguments for one of two field-drawing functions and replays them when called with
 * two arguments. The (int, String, String, boolean, int) constructor sets kind 0, which reaches
 * FieldDecorations.showField. The (boolean, String, Modifier, int, int) constructor sets kind 1,
 * which reaches OrderListContent.detailRow. h branches on kind but sends both branches to the same
 * invoke, which branches again.
 */
package app.order.ui;

import fields.FieldDecorations;
import kotlin.Unit;

public final class FieldContent implements R2.e_2 {
    public final int $kind;
    /**
     * in kind 1 this slot holds the constructor's fourth int, which is used as the change mask
     * rather than as a label resource.
     */
    public final int $labelRes;
    public final String $label;
    public final Object $value;
    public final boolean $warn;
    /**
     * in kind 1 this holds the constructor's last int, passed to detailRow unchanged.
     */
    public final int $$changed;

    public FieldContent(int i, String str, String str2, boolean z, int i2) {
        this.$kind = 0;
        this.$labelRes = i;
        this.$label = str;
        this.$value = str2;
        this.$warn = z;
        this.$$changed = i2;
    }

    public FieldContent(boolean z, String str, androidx.compose.ui.Modifier modifier, int i, int i2) {
        this.$kind = 1;
        this.$warn = z;
        this.$label = str;
        this.$value = modifier;
        this.$labelRes = i;
        this.$$changed = i2;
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
                int updateChangedFlags = J.d_2.X(this.$$changed | 1);
                String str = this.$label;
                String str2 = (String) this.$value;
                boolean z = this.$warn;
                FieldDecorations.showField(this.$labelRes, str, str2, z, composer, updateChangedFlags);
                return;
            default:
                // kind 1 sets the low bit on $labelRes, because that is where its mask was stored;
                // for example 6 becomes 7.
                int updateChangedFlags2 = J.d_2.X(this.$labelRes | 1);
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.$value;
                int i2 = this.$$changed;
                OrderListContent.detailRow(this.$warn, this.$label, modifier, composer, updateChangedFlags2, i2);
                return;
        }
    }
}
