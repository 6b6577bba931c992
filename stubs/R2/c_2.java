package R2;

/** Stand-in for the R8 name of kotlin.jvm.functions.Function1 (invoke keeps its name). */
public interface c_2 extends kotlin.jvm.functions.Function1 {
}
