/*
 * Holds three shared ComposableLambda instances, created once when the class loads, each wrapping
 * a DialogButtonContent entry with false as the third constructor argument.
 */
package app.order.ui;

import app.lambda.ComposableLambda;

public abstract class ButtonActions {
    public static final ComposableLambda REFRESH_ACTION = new ComposableLambda(757773662, DialogButtonContent.backButton, false);
    public static final ComposableLambda RETRY_ACTION = new ComposableLambda(61687637, DialogButtonContent.readTextButton, false);
    public static final ComposableLambda CANCEL_ACTION = new ComposableLambda(1326712661, DialogButtonContent.downloadPdfButton, false);
}
