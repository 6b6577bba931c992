package app.text;

/** Stand-in for kotlin.text.StringsKt under an invented name: isBlank. */
public final class TextUtils {
    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
