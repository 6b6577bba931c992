/*
 * Holds four shared ComposableLambda instances built once at class load. Three wrap
 * DialogButtonContent entries and the fourth wraps IndexedLambda.contractText, all with false as
 * the last argument.
 */
package app.order.ui;

import app.lambda.ComposableLambda;

public abstract class MenuActions {
    public static final ComposableLambda MENU_ACTION_A = new ComposableLambda(-1206658042, DialogButtonContent.acceptContractButton, false);
    public static final ComposableLambda MENU_ACTION_B = new ComposableLambda(-498400675, DialogButtonContent.understoodButton, false);
    public static final ComposableLambda MENU_ACTION_C = new ComposableLambda(795228228, DialogButtonContent.closeButton, false);
    public static final ComposableLambda MENU_ACTION_D = new ComposableLambda(2015766746, IndexedLambda.contractText, false);
}
