/*
 * Holds one shared, mutable current CoroutineState and a fixed empty CoroutineState built from
 * three null arguments.
 */
package app.coroutines;

import app.tasks.CoroutineState;

public abstract class Globals {
    public static CoroutineState current;
    public static final CoroutineState EMPTY = new CoroutineState(null, null, null);
}
