package R2;

/** Stand-in for kotlin.jvm.functions.Function2 under the R8 package R2. */
public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
