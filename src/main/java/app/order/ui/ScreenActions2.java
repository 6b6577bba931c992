/*
 * Holds five shared ComposableLambda instances built once at class load. Four wrap IndexedLambda
 * entries and one wraps DialogButtonContent.deleteFilterButton. Because the fields are static and
 * final, every reference gets the same instance.
 */
package app.order.ui;

import app.lambda.ComposableLambda;

public abstract class ScreenActions2 {
    public static final ComposableLambda SCREEN_ACTION_A = new ComposableLambda(-1783275145, IndexedLambda.autoInfoText, false);
    public static final ComposableLambda SCREEN_ACTION_B = new ComposableLambda(-1484974293, IndexedLambda.editIcon, false);
    public static final ComposableLambda SCREEN_ACTION_C = new ComposableLambda(951841623, IndexedLambda.nameLabel, false);
    public static final ComposableLambda SCREEN_ACTION_D = new ComposableLambda(-266406763, DialogButtonContent.deleteFilterButton, false);
    public static final ComposableLambda SCREEN_ACTION_E = new ComposableLambda(524128576, IndexedLambda.noLimitLabel, false);
}
