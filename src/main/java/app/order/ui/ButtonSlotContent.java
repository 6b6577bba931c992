/*
 * Function object that emits one action slot through G.q0.g, chosen by mode and by which stored
 * action is non-null. Mode 0 uses primaryAction with MENU_ACTION_A when it is set and otherwise
 * falls back to secondaryAction with MENU_ACTION_B. Any other mode passes secondaryAction with
 * MENU_ACTION_C only while primaryAction is non-null, and emits nothing otherwise. Both modes
 * first apply the same skip test on the second argument.
 */
package app.order.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonSlotContent implements Function2<Object, Object, Object> {
    public final int mode;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;

    /**
     * The int comes last in the constructor but selects the mode; only 0 is tested, so every other
     * value behaves the same.
     */
    public ButtonSlotContent(Function0 action, Function0 action2, int i) {
        mode = i;
        primaryAction = action;
        secondaryAction = action2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                J.p_2 composer = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.C()) {
                    composer.Q();
                } else if (primaryAction != null) {
                    // Each mode-0 path calls V with its own constant and ends with q(false),
                    // keeping the two calls paired whichever action is used.
                    composer.V(-246608472);
                    R.a_2 composableLambda = MenuActions.MENU_ACTION_A;
                    G.q0.g(primaryAction, null, false, null, null, null, null, null, null, composableLambda, composer, 805306368, 510);
                    composer.q(false);
                } else {
                    composer.V(-246513519);
                    R.a_2 composableLambda2 = MenuActions.MENU_ACTION_B;
                    G.q0.g(secondaryAction, null, false, null, null, null, null, null, null, composableLambda2, composer, 805306368, 510);
                    composer.q(false);
                }
                return Unit.INSTANCE;
            default:
                J.p_2 composer2 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.C()) {
                    composer2.Q();
                } else if (primaryAction != null) {
                    G.q0.g(secondaryAction, null, false, null, null, null, null, null, null, MenuActions.MENU_ACTION_C, composer2, 805306368, 510);
                }
                return Unit.INSTANCE;
        }
    }
}
