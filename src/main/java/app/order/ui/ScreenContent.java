/*
 * Replays a call to DriverScreens.showSelectableCard with values fixed at construction: an int,
 * two strings, three flags, a click action and two masks. The first mask is passed with its lowest
 * bit set and the second is passed unchanged.
 */
package app.order.ui;

import kotlin.Unit;

public final class ScreenContent implements R2.e_2 {
    public final int $pictures;
    public final String $label;
    public final R2.a_2 $onClick;
    public final boolean $selected;
    public final String $title;
    /**
     * although this holds a boolean, the constructor's three booleans go in order to $selected,
     * $warn and $width and reach showSelectableCard in that same order.
     */
    public final boolean $width;
    public final boolean $warn;
    public final int $$changed;
    public final int $$changed1;

    public ScreenContent(int i, String str, String str2, boolean z, boolean z2, boolean z3, R2.a_2 action, int i2, int i3) {
        this.$pictures = i;
        this.$label = str;
        this.$title = str2;
        this.$selected = z;
        this.$warn = z2;
        this.$width = z3;
        this.$onClick = action;
        this.$$changed = i2;
        this.$$changed1 = i3;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        // the int argument is not used by invoke.
        invoke((J.p_2) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(J.p_2 composer, int i) {
        int updateChangedFlags = J.d_2.X(this.$$changed | 1);
        String str = this.$label;
        String str2 = this.$title;
        R2.a_2 action = this.$onClick;
        int i2 = this.$$changed1;
        DriverScreens.showSelectableCard(this.$pictures, str, str2, this.$selected, this.$warn, this.$width, action, composer, updateChangedFlags, i2);
    }
}
