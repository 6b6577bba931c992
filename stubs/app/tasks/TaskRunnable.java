// Stand-in for app.tasks.TaskRunnable, an invented name for R8's merged Runnable wrapper
// (app/threading/HandlerExecutor.java wraps a runnable as kind 0 before handing it to an ExecutorService).
package app.tasks;

public final class TaskRunnable implements Runnable {
    public final Runnable runnable;
    public final int kind;

    public TaskRunnable(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
