package A;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** Stand-in for an R8 outline class (no library class): string concatenation, and the composite-key-hash update of a new layout node. */
public class k_2 {
    /** text followed by the number. */
    public static String h(int number, String text) {
        return text + number;
    }

    public static String j(String first, String second) {
        return first + second;
    }

    public static String k(String first, String second, String third) {
        return first + second + third;
    }

    /** Remembers the hash and applies it to the current node through setter. */
    public static void r(int rememberedHash, Composer composer, int appliedHash, Function2 setter) {
        composer.updateRememberedValue(Integer.valueOf(rememberedHash));
        composer.apply(Integer.valueOf(appliedHash), setter);
    }
}
