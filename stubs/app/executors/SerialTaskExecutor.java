// Stand-in for WorkManager's serial task executor (androidx.work.impl.utils.SerialExecutorImpl) under the invented
// name app.executors.SerialTaskExecutor: runs the runnables one after another on the wrapped executor.
package app.executors;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;

public class SerialTaskExecutor extends SerialExecutorImpl {
    public SerialTaskExecutor(Executor executor) {
        super(executor);
    }
}
