package F2;

import java.util.List;
import kotlin.collections.ArraysKt;

/** Stand-in for the R8 name of kotlin.collections.ArraysKt: d0(array) is asList. */
public final class l_2 {
    public static List d0(Object[] array) {
        return ArraysKt.asList(array);
    }
}
