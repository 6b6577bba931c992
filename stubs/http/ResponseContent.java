// Stand-in for okhttp3.ResponseBody under the invented name http.ResponseContent: a ResponseBody that forwards
// to the response's real body, so string() is okhttp's own.
package http;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class ResponseContent extends ResponseBody {
    private final ResponseBody delegate;

    public ResponseContent(ResponseBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        return delegate.source();
    }
}
