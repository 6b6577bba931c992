package app.base;

/** Stand-in for kotlin.Unit under an invented name: INSTANCE is kotlin.Unit.INSTANCE. */
public final class Unit {
    public static final kotlin.Unit INSTANCE = E2.B_2.a;
}
