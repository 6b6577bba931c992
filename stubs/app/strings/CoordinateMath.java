package app.strings;

import kotlin.text.StringsKt;

/** Stand-in for kotlin.text.StringsKt under an invented name: toIntOrNull. */
public final class CoordinateMath {
    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
