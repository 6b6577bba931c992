// Stand-in for okhttp3's call under the invented name http.BlockingCall: new BlockingCall(client, request).execute()
// = client.newCall(request).execute(), run on the calling thread.
package http;

import java.io.IOException;

import okhttp3.Call;

public final class BlockingCall {
    private final Call call;

    public BlockingCall(HttpClient client, HttpRequest request) {
        this.call = client.newCall(request.request);
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }
}
