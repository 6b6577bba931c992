package F2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Stand-in for the R8 name of kotlin.collections.CollectionsKt (joinToString, toMutableList, getOrNull). */
public final class n_2 {
    /** joinToString(separator, prefix, postfix, transform); set bits of mask take the defaults (bit 1 separator, 2 prefix, 3 postfix, 6 transform). */
    public static String A0(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        return CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", transform);
    }

    /** toMutableList: a new ArrayList with the same elements. */
    public static ArrayList M0(Collection items) {
        return (ArrayList) CollectionsKt.toMutableList(items);
    }

    /** getOrNull(list, index). */
    public static Object x0(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }
}
