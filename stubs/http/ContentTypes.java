// Stand-in for okhttp3.MediaType's companion (parse) under the invented name http.ContentTypes.
package http;

import okhttp3.MediaType;

public final class ContentTypes {
    private ContentTypes() {}

    /** MediaType.parse: null when the string is not a well-formed media type. */
    public static ContentType parse(String value) {
        MediaType mediaType = MediaType.parse(value);
        return mediaType == null ? null : new ContentType(mediaType);
    }
}
