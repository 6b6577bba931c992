package outline;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** Stand-in for the R8 outline class A.k_2 under an invented name: updateHash is A.k_2.r, concat appends to a builder. */
public final class Outlines {
    public static void updateHash(int rememberedHash, Composer composer, int appliedHash, Function2 setter) {
        A.k_2.r(rememberedHash, composer, appliedHash, setter);
    }

    public static String concat(StringBuilder builder, String middle, String end) {
        builder.append(middle);
        builder.append(end);
        return builder.toString();
    }
}
