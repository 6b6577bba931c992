/*
 * Draws a single text label about a balance shortage, with its wording and styling picked by
 * $kind. Each branch first checks the second argument. When its low two bits equal 2 and
 * composer.C() returns true, only composer.Q() runs and no text is produced. Otherwise OrderUtils
 * formats the shortage in rubles, and G.G2_2.b receives the text, a colour and a typography style
 * read through composer.l. Kind 1 and every other kind show the same sentence and differ only in
 * the two numbers given with the modifier: 10, 8 for kind 1 and 14, 10 otherwise.
 */
package app.order.ui;

import app.update.OrderUtils;
import kotlin.Unit;

public final class BalanceWarningContent implements R2.e_2 {
    public final int $kind;
    public final long $shortage;

    public BalanceWarningContent(long j, int i) {
        this.$kind = i;
        this.$shortage = j;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.$kind) {
            case 0:
                J.p_2 composer = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.C()) {
                    composer.Q();
                } else {
                    // kind 0 puts a fixed prefix before the formatted amount and passes the pair
                    // 6, 2 with the modifier.
                    String stringPlus = A.k_2.j("Б ", OrderUtils.INSTANCE.formatRubles(this.$shortage));
                    // kind 0 takes the shared ButtonStyles.textColor, while the other kinds build
                    // their colour from a fixed constant.
                    long j = ButtonStyles.textColor;
                    androidx.compose.ui.text.TextStyle textStyle = ((androidx.compose.material3.Typography) composer.l(G.N2_2.a)).getLabelSmall();
                    androidx.compose.ui.text.font.FontWeight fontWeight = H0.k_2.j;
                    // only this branch passes a font weight, and it passes 1 in the slot where the
                    // other branches pass 0.
                    G.G2_2.b(stringPlus, androidx.compose.foundation.layout.b_2.k(V.l_2.a, 6, 2), j, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 1, 0, null, textStyle, composer, 197040, 3072, 57304);
                }
                return unit;
            case 1:
                J.p_2 composer2 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.C()) {
                    composer2.Q();
                } else {
                    // the sentence wraps the same formatted shortage; apart from the modifier
                    // numbers it matches the default branch exactly.
                    String stringPlus2 = A.k_2.k("Не хватает ", OrderUtils.INSTANCE.formatRubles(this.$shortage), " на комиссию — пополните баланс, иначе после заказа уйдёте в минус");
                    long fromLong = c0.J_2.d(4294937216L);
                    androidx.compose.ui.text.TextStyle textStyle2 = ((androidx.compose.material3.Typography) composer2.l(G.N2_2.a)).getBodySmall();
                    G.G2_2.b(stringPlus2, androidx.compose.foundation.layout.b_2.k(V.l_2.a, 10, 8), fromLong, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle2, composer2, 432, 0, 65528);
                }
                return unit;
            default:
                J.p_2 composer3 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.C()) {
                    composer3.Q();
                } else {
                    String stringPlus3 = A.k_2.k("Не хватает ", OrderUtils.INSTANCE.formatRubles(this.$shortage), " на комиссию — пополните баланс, иначе после заказа уйдёте в минус");
                    long fromLong2 = c0.J_2.d(4294937216L);
                    androidx.compose.ui.text.TextStyle textStyle3 = ((androidx.compose.material3.Typography) composer3.l(G.N2_2.a)).getBodySmall();
                    G.G2_2.b(stringPlus3, androidx.compose.foundation.layout.b_2.k(V.l_2.a, 14, 10), fromLong2, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle3, composer3, 432, 0, 65528);
                }
                return unit;
        }
    }
}
