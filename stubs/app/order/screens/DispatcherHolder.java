// Stand-in for WorkManager's task executor (androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor) under the
// invented name app.order.screens.DispatcherHolder: app/threading/HandlerExecutor.java (mode 0, the main-thread
// executor) posts to its handler, and app/threading/RunnableDispatcher.java (the TaskExecutor interface) runs work on
// its serial executor. The library class does the rest; its own handler and serial executor are not reachable from
// here, so the two fields the callers read are made the same way, on the main looper and the background executor.
package app.order.screens;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.executors.SerialTaskExecutor;
import app.threading.RunnableDispatcher;

import java.util.concurrent.Executor;

public class DispatcherHolder extends WorkManagerTaskExecutor implements RunnableDispatcher {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SerialTaskExecutor executor;

    public DispatcherHolder(Executor backgroundExecutor) {
        super(backgroundExecutor);
        this.executor = new SerialTaskExecutor(backgroundExecutor);
    }
}
