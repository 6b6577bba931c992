package E2;

/** Stand-in for the R8 name of kotlin.Unit: the field a is kotlin.Unit.INSTANCE. */
public final class B_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
