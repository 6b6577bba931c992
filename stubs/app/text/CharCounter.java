package app.text;

/** Stand-in for an R8 string-concatenation outline under an invented name (the same as outline.Outlines.concat). */
public final class CharCounter {
    public static String build(StringBuilder builder, String middle, String end) {
        return outline.Outlines.concat(builder, middle, end);
    }
}
