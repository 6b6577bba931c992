/*
 * Holds a view model, a string and a change mask, and replays them into one of two screen
 * functions when called with two arguments. For kinds 0, 1 and 2, h calls the one-argument invoke,
 * which goes to OrderListContent.categoryContent. Any other kind goes to the two-argument invoke
 * and on to DriverScreens.ServiceNumberSection. Both targets receive $$changed with its lowest bit
 * forced on, so 4 becomes 5 and 5 stays 5.
 */
package app.order.ui;

import kotlin.Unit;

public final class ActionContent implements R2.e_2 {
    public final int $kind;
    public final DriverViewModel $viewModel;
    public final String $systemUiController;
    public final int $$changed;

    public ActionContent(DriverViewModel driverViewModel, String str, int i, int i2) {
        this.$kind = i2;
        this.$viewModel = driverViewModel;
        this.$systemUiController = str;
        this.$$changed = i;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                J.p_2 composer = (J.p_2) obj;
                ((Number) obj2).intValue();
                invoke(composer);
                return Unit.INSTANCE;
            case 1:
                J.p_2 composer2 = (J.p_2) obj;
                ((Number) obj2).intValue();
                invoke(composer2);
                return Unit.INSTANCE;
            case 2:
                J.p_2 composer3 = (J.p_2) obj;
                ((Number) obj2).intValue();
                invoke(composer3);
                return Unit.INSTANCE;
            default:
                invoke((J.p_2) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
        }
    }

    public final void invoke(J.p_2 composer) {
        OrderListContent.categoryContent(this.$viewModel, this.$systemUiController, composer, J.d_2.X(this.$$changed | 1));
    }

    /**
     * the int parameter is not passed on.
     */
    public final void invoke(J.p_2 composer, int i) {
        DriverScreens.ServiceNumberSection(this.$viewModel, this.$systemUiController, composer, J.d_2.X(this.$$changed | 1));
    }
}
