// Stand-in for androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult under its R8 name i1.b_2.
// app/order/ui/EmptyCallback.java implements it without members: it is the result of an
// onPauseOrDispose {} whose block is empty (the resume effect in app/update/ActionLambda.kt has
// nothing to undo), so the pause/dispose step defaults to running no statements.
package i1;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;

public interface b_2 extends LifecyclePauseOrDisposeEffectResult {
    @Override
    default void runPauseOrOnDisposeEffect() {
        // onPauseOrDispose {} with an empty block
    }
}
