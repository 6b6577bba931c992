package J2;

/** Stand-in for the R8 name of kotlin.coroutines.intrinsics: the COROUTINE_SUSPENDED marker. */
public final class a_2 {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
