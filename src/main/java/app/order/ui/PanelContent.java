/*
 * Replays a call to ProfileWidgets.Card using values captured at construction: a title, a view
 * model, two actions, three flags and a content object. The constructor's last two ints are stored
 * as $titleRes and $icon. $titleRes is passed with its lowest bit set, and $icon is passed
 * unchanged as the final argument.
 */
package app.order.ui;

import kotlin.Unit;

public final class PanelContent implements R2.e_2 {
    public final DriverViewModel $viewModel;
    public final boolean $isEnabled;
    public final boolean $isError;
    public final boolean $isSelected;
    public final int $titleRes;
    public final String $title;
    public final R2.a_2 $leadingContent;
    public final R2.a_2 $trailingContent;
    /**
     * stored as R2.f_2 and cast to Function3 when used, so a content object that does not
     * implement Function3 fails at that cast.
     */
    public final R2.f_2 $content;
    public final int $icon;

    public PanelContent(String str, DriverViewModel driverViewModel, R2.a_2 action, R2.a_2 action2, boolean z, boolean z2, boolean z3, R2.f_2 content, int i, int i2) {
        this.$title = str;
        this.$viewModel = driverViewModel;
        this.$leadingContent = action;
        this.$trailingContent = action2;
        this.$isEnabled = z;
        this.$isSelected = z2;
        this.$isError = z3;
        this.$content = content;
        this.$titleRes = i;
        this.$icon = i2;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        // the int argument is not used by invoke.
        invoke((J.p_2) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(J.p_2 composer, int i) {
        ProfileWidgets.Card(this.$title, this.$viewModel, this.$leadingContent, this.$trailingContent, this.$isEnabled, this.$isSelected, this.$isError, (kotlin.jvm.functions.Function3) this.$content, composer, J.d_2.X(this.$titleRes | 1), this.$icon);
    }
}
