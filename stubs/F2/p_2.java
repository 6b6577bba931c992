package F2;

import kotlin.collections.CollectionsKt;

/** Stand-in for the R8 name of kotlin.collections.CollectionsKt: n0(iterable, default) is collectionSizeOrDefault. */
public final class p_2 {
    public static int n0(Iterable items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
