/*
 * Holds one shared CacheHolder, created with 3 when this class initializes.
 */
package app.core;

import app.order.screens.CacheHolder;

public abstract class SharedDefaults {
    public static final CacheHolder defaultCache = new CacheHolder(3);
}
