package app.comparisons;

import kotlin.comparisons.ComparisonsKt;

/** Stand-in for kotlin.comparisons.ComparisonsKt under an invented name: compare is compareValues (nulls first). */
public final class MathUtils {
    public static int compare(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
