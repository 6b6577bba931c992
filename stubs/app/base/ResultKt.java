package app.base;

/** Stand-in for kotlin.ResultKt under an invented name; both calls hand on to kotlin.ResultKt. */
public class ResultKt {
    /** Wraps the throwable as a failed Result value. */
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** Rethrows the exception when the value is a failed Result. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
