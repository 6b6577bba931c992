package E2;

/** Stand-in for kotlin.Unit under the R8 package E2: INSTANCE is kotlin.Unit.INSTANCE. */
public final class Unit {
    public static final kotlin.Unit INSTANCE = B_2.a;
}
