/*
 * Holds one shared ComposableLambda wrapping IndexedLambda.backButton, built at class load.
 */
package app.order.ui;

import app.lambda.ComposableLambda;

public abstract class SharedActions {
    public static final ComposableLambda SHARED_ACTION = new ComposableLambda(-1666557889, IndexedLambda.backButton, (boolean) false);
}
