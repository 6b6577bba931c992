/*
 * Holds one shared ComposableLambda that wraps MapScreenContent.INSTANCE and is built once when
 * the class loads.
 */
package app.update;

import app.lambdas.ComposableLambda;

public abstract class MapRouteComposable {
    public static final ComposableLambda MAP_ROUTE = new ComposableLambda(1038218056, MapScreenContent.INSTANCE, false);
}
