// Stand-in for okhttp3.OkHttpClient under the invented name http.HttpClient (app/update/UploadPhotoCoroutine.java
// reads DriverApi.httpClient as this type). A subclass: the client is built from an OkHttpClient.Builder.
package http;

import okhttp3.OkHttpClient;

public class HttpClient extends OkHttpClient {
    public HttpClient(OkHttpClient.Builder builder) {
        super(builder);
    }
}
