/*
 * Two shared ComposableLambda instances, created when the class loads, each wrapping a
 * TextButtonContent body.
 */
package app.update;

import app.lambdas.ComposableLambda;

public abstract class RouteComposables {
    public static final ComposableLambda ROUTE_MAP = new ComposableLambda(1909686948, TextButtonContent.openInBrowserButtonContent, false);
    public static final ComposableLambda ROUTE_LIST = new ComposableLambda(-1407514017, TextButtonContent.laterButtonContent, false);
}
