package Z2;

import kotlin.text.StringsKt;

/** Stand-in for the R8 name of kotlin.text.StringsKt: D0(text) is trim. */
public final class m_2 {
    public static CharSequence D0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
