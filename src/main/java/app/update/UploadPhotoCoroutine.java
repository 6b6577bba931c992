/*
 * Suspend block that uploads a registration photo from a local path with one blocking POST and
 * returns the response body as text. The request body is wrapped in a ProgressRequestBody together
 * with the callback. Network failures become an IllegalStateException with a user-facing message.
 * A non-success status becomes a MapStateException built from the error code and message parsed
 * out of the body, and the response is closed on every path once received.
 */
package app.update;

import app.coroutines.SuspendBlock;
import app.order.ui.ViewModelCallback;

import http.BlockingCall;
import http.ContentType;
import http.ContentTypes;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.RequestBodies;
import http.RequestSpecBuilder;
import http.ResponseContent;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.regex.Pattern;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;


public final class UploadPhotoCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    public final DriverApi api;
    public final String path;
    public final ViewModelCallback callback;

    public UploadPhotoCoroutine(DriverApi api, String path, ViewModelCallback callback, Continuation continuation) {
        super(2, continuation);
        this.api = api;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((UploadPhotoCoroutine) create((Continuation) cont, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new UploadPhotoCoroutine(api, path, callback, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Pattern typePattern = ContentType.typePattern;
        ContentType mediaType = ContentTypes.parse("application/json; charset=utf-8");
        RequestSpecBuilder builder = new RequestSpecBuilder();
        DriverApi api = this.api;
        // Trailing slashes are trimmed from the base URL first, so a base ending in "/" gives no
        // double slash before the endpoint path.
        builder.url(kotlin.text.StringsKt.trimEnd(DriverApi.BASE_URL, '/') + "/auth/driver/register/photo");
        builder.method("POST", new ProgressRequestBody(RequestBodies.create(path, mediaType), callback));
        HttpRequest request = builder.build();
        HttpResponse response;
        try {
            // A new client is built from the API client's builder for this single call.
            HttpClient client = new HttpClient(api.getHttpClient().newBuilder());
            client.getClass();
            response = new BlockingCall(client, request).execute();
        } catch (SocketTimeoutException e) {
            api.setSessionExpired(false);
            throw new IllegalStateException("Медленный интернет: данные не загрузились. Попробуйте ещё раз", e);
        } catch (IOException e) {
            api.setSessionExpired(false);
            throw new IllegalStateException("Нет связи с сервером. Проверьте интернет", e);
        }
        // Reached only when an HTTP response arrived, whatever its status code.
        api.setSessionExpired(true);
        Throwable failure = null;
        try {
            ResponseContent rb = response.body;
            String body = rb != null ? rb.string() : null;
            // A missing body is treated as empty text before the status check, so neither the
            // error parsing nor the return sees null.
            if (body == null) body = "";
            if (!response.isSuccessful()) {
                String errorCode = api.extractErrorCode(body);
                int statusCode = response.code;
                throw new MapStateException(errorCode, api.extractErrorMessage(body, statusCode));
            }
            return body;
        } catch (Throwable th) {
            failure = th;
            // The caught failure is kept so the finally block can hand it to closeFinally together
            // with the response.
            throw CoroutineHelpers.rethrow(th);
        } finally {
            // Runs on success and on failure alike, after the body has been read or an error
            // raised.
            CoroutineHelpers.closeFinally(response, failure);
        }
    }
}
