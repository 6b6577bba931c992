/*
 * Holds one shared ComposableLambda, created once at class load, that wraps
 * DialogButtonContent.cancelButton.
 */
package app.order.ui;

import app.lambda.ComposableLambda;

public abstract class CameraActions {
    public static final ComposableLambda CAMERA_ACTION = new ComposableLambda(-1622205664, (DialogButtonContent) DialogButtonContent.cancelButton, (boolean) false);
}
