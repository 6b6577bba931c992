package hash;

/** Stand-in for an R8 outline of a data class's hashCode step: (hash + the boolean's hash) times the multiplier. */
public final class BooleanHash {
    public static int combine(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
