/*
 * Composable body with two layouts, chosen by kind and both built around the captured action. Kind
 * 0 draws a ButtonSurface.TextButton holding the cached close icon, and every other kind draws a
 * ButtonSurface.IconButton holding CameraActions.CAMERA_ACTION. Unlike the restart lambdas beside
 * it, it reads the change mask.
 */
package app.ui.chat;

import components.ButtonSurface;

import composable.ComposableLambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import modifier.FillModifier;
import androidx.compose.ui.Modifier;

import runtime.Composer;

import app.order.ui.CameraActions;

import kotlin.Unit;

public final class ContentScaffoldLambda implements Function2<Object, Object, Object> {

    public final int kind;
    public final Function0 action;

    /**
     * Arguments arrive as (action, kind), the reverse of the field order.
     */
    public ContentScaffoldLambda(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Skip the group when the change bits equal 2 and the composer can skip.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The action is the first argument of TextButton. The modifier comes from
                    // c_2.k applied to the fill modifier with 48.
                    Modifier buttonModifier = androidx.compose.foundation.layout.c_2.k(FillModifier.INSTANCE, 48);
                    ComposableLambda closeIcon = ComposableCache.closeIconLambda;
                    ButtonSurface.TextButton(this.action, buttonModifier, false, null, null, closeIcon, composer, 196656, 28);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                // Same test as kind 0. A mask of 6 has low bits 2 and may be skipped, while a mask
                // of 7 has low bits 3 and always draws.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposableLambda cameraAction = CameraActions.CAMERA_ACTION;
                    ButtonSurface.IconButton(this.action, null, false, null, null, null, null, null, null, cameraAction, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
