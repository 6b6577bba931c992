package app.functions;

/** Stand-in for kotlin.jvm.functions.Function2 under an invented name (a plain, not suspending, Function2). */
public interface SuspendFunction2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
