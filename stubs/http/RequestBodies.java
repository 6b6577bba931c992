// Stand-in for okhttp3.RequestBody's companion under the invented name http.RequestBodies:
// create(content, type) = RequestBody.create(String, MediaType) (content.toRequestBody(type)).
package http;

import okhttp3.RequestBody;

public final class RequestBodies {
    private RequestBodies() {}

    public static RequestBody create(String content, ContentType contentType) {
        return RequestBody.create(content, contentType == null ? null : contentType.mediaType);
    }
}
