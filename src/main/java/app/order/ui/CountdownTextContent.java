package app.order.ui;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * The content of the countdown's AnimatedContent: the number it is given, drawn by
 * CountdownTextContent.kt. One shared instance (ComposableCacheB.countdown).
 */
public final class CountdownTextContent implements Function4<Object, Object, Object, Object, Object> {
    public static final CountdownTextContent countdown = new CountdownTextContent();

    private CountdownTextContent() {
    }

    @Override
    public Object invoke(Object scope, Object targetState, Object composer, Object changed) {
        CountdownTextContentKt.CountdownTextContent((AnimatedContentScope) scope, ((Number) targetState).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
