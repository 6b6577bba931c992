package app.coroutines;

/** Stand-in for kotlin.coroutines.jvm.internal.CoroutineStackFrame (a frame of a suspended call stack) under an invented name. */
public interface CoroutineStackFrame extends kotlin.coroutines.jvm.internal.CoroutineStackFrame {
    @Override
    CoroutineStackFrame getCallerFrame();

    @Override
    default StackTraceElement getStackTraceElement() {
        return null;
    }
}
