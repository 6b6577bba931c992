// Stand-in for okhttp3.Request.Builder under the invented name http.RequestSpecBuilder: forwards url, method
// and build to a real Request.Builder.
package http;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class RequestSpecBuilder {
    private final Request.Builder builder = new Request.Builder();

    public RequestSpecBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public RequestSpecBuilder method(String method, RequestBody body) {
        builder.method(method, body);
        return this;
    }

    public HttpRequest build() {
        return new HttpRequest(builder.build());
    }
}
