/*
 * Builds one shared a_2 once, at class load, pairing a fixed key with
 * DialogButtonContent.cancelStyledButton and false.
 */
package app.order.ui;

import R.a_2;

public abstract class AnimationSpecs {
    public static final a_2 cancelStyledButton;

    static {
        DialogButtonContent content = DialogButtonContent.cancelStyledButton;
        cancelStyledButton = new a_2(-705935535, content, false);
    }
}
