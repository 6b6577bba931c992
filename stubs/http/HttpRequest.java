// Stand-in for okhttp3.Request (a final class) under the invented name http.HttpRequest: carries the built request.
package http;

import okhttp3.Request;

public final class HttpRequest {
    public final Request request;

    public HttpRequest(Request request) {
        this.request = request;
    }
}
