package app.threading;

import app.order.screens.DispatcherHolder;

import app.tasks.TaskRunnable;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Executor whose target type depends on mode. Mode 0 posts to the holder's handler, mode 1 submits
 * to an ExecutorService, and every other mode posts to a Handler.
 */
public final class HandlerExecutor implements Executor {
    public final int mode;
    public final Object target;

    /**
     * The caller must pair mode with a target of the matching type. A mismatch surfaces only at
     * execute time, as a ClassCastException.
     */
    public HandlerExecutor(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ((Handler) ((DispatcherHolder) this.target).handler).post(runnable);
                break;
            case 1:
                // Mode 1 wraps the runnable in a TaskRunnable before handing it to the
                // ExecutorService.
                TaskRunnable taskRunnable = new TaskRunnable(runnable, 0);
                ((ExecutorService) this.target).execute(taskRunnable);
                break;
            case 2:
                ((Handler) this.target).post(runnable);
                break;
            case 3:
                ((Handler) this.target).post(runnable);
                break;
            default:
                ((Handler) this.target).post(runnable);
                break;
        }
    }

    /**
     * Uses mode 4, which execute handles through its default branch, posting to a handler on the
     * main looper.
     */
    public HandlerExecutor() {
        this.mode = 4;
        Handler looperHandler = new Handler(Looper.getMainLooper());
        Looper.getMainLooper();
        this.target = looperHandler;
    }

    /**
     * Mode 3 posts to a new Handler bound to the given looper.
     */
    public HandlerExecutor(Looper looper) {
        this.mode = 3;
        this.target = new Handler(looper);
    }
}
