package app.ui.chat;

import androidx.compose.runtime.Composer;

import app.order.ui.OrderScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The content of an empty chat screen: OrderScreenKt.PlaceholderContent with no text. One shared
 * instance (ComposableCache.placeholderLambda).
 */
public final class PlaceholderLambda implements Function2<Object, Object, Object> {
    public static final PlaceholderLambda INSTANCE = new PlaceholderLambda();

    private PlaceholderLambda() {
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            OrderScreenKt.PlaceholderContent(null, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
