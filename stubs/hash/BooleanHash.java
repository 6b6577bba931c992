package hash;

/** Stand-in for an R8 outline of a data class's hashCode step: (hash + the field's hash) times the multiplier. */
public final class BooleanHash {
    public static int combine(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
