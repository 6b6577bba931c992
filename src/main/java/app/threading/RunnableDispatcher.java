/*
 * Default method that casts the implementer to DispatcherHolder and runs the runnable on its
 * SerialTaskExecutor; any other implementer throws ClassCastException.
 */
package app.threading;

import app.order.screens.DispatcherHolder;

import app.executors.SerialTaskExecutor;

public interface RunnableDispatcher {
    default void executeSerially(Runnable runnable) {
        ((SerialTaskExecutor) ((DispatcherHolder) this).executor).execute(runnable);
    }
}
