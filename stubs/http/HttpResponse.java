// Stand-in for okhttp3.Response (a final class) under the invented name http.HttpResponse: exposes the
// response's code and body as fields, isSuccessful(), and closes the real response.
package http;

import java.io.Closeable;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpResponse implements Closeable {
    public final Response response;
    public final int code;
    public final ResponseContent body;

    public HttpResponse(Response response) {
        this.response = response;
        this.code = response.code();
        ResponseBody responseBody = response.body();
        this.body = responseBody == null ? null : new ResponseContent(responseBody);
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override
    public void close() {
        response.close();
    }
}
