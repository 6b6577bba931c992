package R2;

/** Stand-in for kotlin.jvm.functions.Function0 under the R8 package R2. */
public interface Function0 extends kotlin.jvm.functions.Function0 {
}
