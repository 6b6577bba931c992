package R2;

/** Stand-in for kotlin.jvm.functions.Function1 under the R8 package R2. */
public interface Function1 extends kotlin.jvm.functions.Function1 {
}
