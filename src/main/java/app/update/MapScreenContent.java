/*
 * Composable body that draws one semibold text label through ButtonText.render, with text size 12
 * and a padded modifier. It skips drawing when the Compose runtime reports that nothing changed.
 */
package app.update;

import kotlin.jvm.functions.Function2;

import app.widgets.ButtonText;

import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.ui.Modifier;

import app.order.screens.OrderScreensKt;

import app.runtime.Composer;

import kotlin.Unit;

public final class MapScreenContent implements Function2<Object, Object, Object> {
    public static final MapScreenContent INSTANCE = new MapScreenContent();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only the low two bits of the changed flags are kept, so for example flags 6 give 2. A
        // value of 2 together with a skipping composer leads to skipToGroupEnd instead of drawing
        // again.
        int intValue = ((Number) obj2).intValue() & 3;
        if (intValue != 2 || !composer.isSkipping()) {
            ButtonText.render("\u041e\u0442\u043a\u0440\u044b\u0442\u044c \u0432 \u041a\u0430\u0440\u0442\u0430\u0445", androidx.compose.foundation.layout.b_2.k(Modifier.Companion, 12, 7), 0L, OrderScreensKt.packInt(12), null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199734, 0, 131028);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
