package R2;

/** Stand-in for the R8 name of kotlin.jvm.functions.Function0: a() is invoke(). */
public interface a_2 extends kotlin.jvm.functions.Function0 {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
