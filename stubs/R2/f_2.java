package R2;

/** Stand-in for the R8 name of kotlin.jvm.functions.Function3: e(a, b, c) is invoke(a, b, c). */
public interface f_2 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    Object e(Object p1, Object p2, Object p3);

    @Override
    default Object invoke(Object p1, Object p2, Object p3) {
        return e(p1, p2, p3);
    }
}
