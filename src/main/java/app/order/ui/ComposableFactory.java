/*
 * Four shared instances, one per variant from 0 to 3, each draw a fixed piece of content when h is
 * called with a p_2 and an int-like changed value. Variants 0 and 1 pass a fixed Russian label to
 * G2_2.b, variant 2 calls OrderScreenKt.PlaceholderContent, and variant 3 calls
 * ChatComposables.Bubble. In every variant the content is emitted unless the low two bits of
 * changed equal 2 and C() returns true; in that case only Q() runs.
 */
package app.order.ui;

import G.G2_2;
import J.p_2;
import R.a_2;
import R2.e_2;
import app.ui.chat.ChatComposables;
import kotlin.Unit;

public final class ComposableFactory implements e_2 {
    public static final ComposableFactory receiptAmountLabel = new ComposableFactory(0);
    public static final ComposableFactory preorderPromptLabel = new ComposableFactory(1);
    public static final ComposableFactory placeholderContent = new ComposableFactory(2);
    public static final ComposableFactory chatContent = new ComposableFactory(3);
    /**
     * h treats any value other than 0, 1 or 2 the same as 3.
     */
    public final int variant;

    public ComposableFactory(int i) {
        this.variant = i;
    }

    @Override
    public final Object h(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                p_2 composer = (p_2) composerArg;
                // For example, changed 6 gives 6 & 3 = 2, so C() decides; changed 7 gives 3, so
                // the label is drawn without calling C().
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.C()) {
                    G2_2.b("Сумма по чеку, ₽", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.Q();
                }
                return unit;
            case 1:
                p_2 composer2 = (p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer2.C()) {
                    G2_2.b("Успеваете выполнить предзаказ?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 131070);
                } else {
                    composer2.Q();
                }
                return unit;
            case 2:
                p_2 composer3 = (p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer3.C()) {
                    OrderScreenKt.PlaceholderContent(null, composer3, 0);
                } else {
                    composer3.Q();
                }
                return unit;
            default:
                p_2 composer4 = (p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer4.C()) {
                    a_2 bubbleSpec = ButtonPalette.fourthContent;
                    ChatComposables.Bubble(composer4, 6);
                } else {
                    composer4.Q();
                }
                return unit;
        }
    }
}
