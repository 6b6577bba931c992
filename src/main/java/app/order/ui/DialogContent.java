/*
 * Holds a label, a value, a warn flag and a change mask, and forwards them to one of three screen
 * functions. The constructor that is used fixes the target. (String, String, boolean, int) sets
 * kind 0 for DriverScreens.showInfoRow. (boolean, String, String, int) sets kind 1 for
 * OrderScreenKt.showLabeledText. (String, boolean, R2.a_2, int) sets kind 2 for
 * DriverScreens.showPhotoStep.
 */
package app.order.ui;

import kotlin.Unit;

public final class DialogContent implements R2.e_2 {
    public final int $kind;
    public final String $label;
    /**
     * holds a String for kinds 0 and 1 and an R2.a_2 for kind 2, and is cast back on use, so its
     * type must match the kind set with it.
     */
    public final Object $value;
    public final boolean $warn;
    public final int $$changed;

    public DialogContent(String str, String str2, boolean z, int i) {
        this.$kind = 0;
        this.$label = str;
        this.$value = str2;
        this.$warn = z;
        this.$$changed = i;
    }

    public DialogContent(String str, boolean z, R2.a_2 action, int i) {
        this.$kind = 2;
        this.$label = str;
        this.$warn = z;
        this.$value = action;
        this.$$changed = i;
    }

    public DialogContent(boolean z, String str, String str2, int i) {
        this.$kind = 1;
        this.$warn = z;
        this.$label = str;
        this.$value = str2;
        this.$$changed = i;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                J.p_2 composer = (J.p_2) obj;
                ((Number) obj2).intValue();
                // as in every branch, $$changed is passed with its lowest bit set.
                DriverScreens.showInfoRow(this.$label, (String) this.$value, this.$warn, composer, J.d_2.X(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                J.p_2 composer2 = (J.p_2) obj;
                ((Number) obj2).intValue();
                invoke(composer2);
                return Unit.INSTANCE;
            default:
                invoke((J.p_2) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
        }
    }

    public final void invoke(J.p_2 composer) {
        OrderScreenKt.showLabeledText(this.$label, (String) this.$value, this.$warn, composer, J.d_2.X(this.$$changed | 1));
    }

    /**
     * the int read in h arrives here but is not passed on.
     */
    public final void invoke(J.p_2 composer, int i) {
        DriverScreens.showPhotoStep(this.$label, this.$warn, (R2.a_2) this.$value, composer, J.d_2.X(this.$$changed | 1));
    }
}
