/*
 * Holds five ComposableLambda wrappers, each built once with a distinct integer key, a Function2
 * body and false. Four of them wrap the ScreenComposables instances, and ContentScaffoldLambda
 * passes closeIconLambda to ButtonSurface.TextButton.
 */
package app.ui.chat;

import composable.ComposableLambda;

public abstract class ComposableCache {

    public static final ComposableLambda noConnectionLambda = new ComposableLambda(-1504415541, ScreenComposables.NO_CONNECTION, false);
    public static final ComposableLambda checkIconLambda = new ComposableLambda(-896784131, ScreenComposables.CHECK_ICON, false);
    public static final ComposableLambda closeIconLambda = new ComposableLambda(-243923036, ScreenComposables.CLOSE_ICON, false);
    public static final ComposableLambda placeholderLambda = new ComposableLambda(578997312, PlaceholderLambda.INSTANCE, false);
    public static final ComposableLambda backLabelLambda = new ComposableLambda(-407042196, ScreenComposables.BACK_LABEL, false);
}
