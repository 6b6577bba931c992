package R2;

/** Stand-in for the R8 name of kotlin.jvm.functions.Function4: i(a, b, c, d) is invoke(a, b, c, d). */
public interface g_2 extends kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    Object i(Object p1, Object p2, Object p3, Object p4);

    @Override
    default Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return i(p1, p2, p3, p4);
    }
}
