package E2;

/** Stand-in for the R8 name of kotlin.ResultKt: e(result) is throwOnFailure. */
public final class a_2 {
    public static void e(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
