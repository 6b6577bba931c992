package app.strings;

import kotlin.text.StringsKt;

/** Stand-in for kotlin.text.StringsKt under an invented name (isBlank, trim). */
public final class StringFunctions {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
