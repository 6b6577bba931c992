// Stand-in for okhttp3.MediaType (a final class) under the invented name http.ContentType: carries the parsed
// media type. typePattern is the type/subtype grammar MediaType parses with (RFC 7230 tokens; okhttp keeps its
// own copy private).
package http;

import java.util.regex.Pattern;

import okhttp3.MediaType;

public final class ContentType {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    public static final Pattern typePattern = Pattern.compile(TOKEN + "/" + TOKEN);

    public final MediaType mediaType;

    public ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
