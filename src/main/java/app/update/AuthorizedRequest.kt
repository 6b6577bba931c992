/*
 * Sends one HTTP call through the DriverApi client on the IO dispatcher and returns the response
 * body as text. When the call is authorized it adds a bearer token. A network failure marks the
 * API as disconnected. A first 401 leads to one token refresh and a single retry. Any other failed
 * status becomes an exception built from the error body.
 */
package app.update

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import javax.net.ssl.SSLException

suspend fun authorizedRequest(
    api: DriverApi,
    path: String,
    authorized: Boolean,
    method: String,
    body: String?,
    isRetry: Boolean,
): String = withContext(Dispatchers.IO) {
    val request = Request.Builder()
        .url(api.baseUrl.trimEnd('/') + path)
    // The token stays null when authorized is false or the preference returns null, and the
    // request then goes without an Authorization header.
    val token = if (authorized) api.prefs.getString("token") else null
    if (token != null) {
        request.header("Authorization", "Bearer $token")
    }
    if (method == "GET") {
        request.method("GET", null)
    } else {
        // A non-GET call with a null body sends "{}" so that the method always has a request body.
        request.method(method, (body ?: "{}").toRequestBody(api.mediaType))
    }

    val response = try {
        api.httpClient.newCall(request.build()).execute()
    } catch (error: SSLException) {
        api.setConnected(false)
        throw IllegalStateException("Нет защищённого соединения с сервером", error)
    } catch (error: IOException) {
        api.setConnected(false)
        throw IllegalStateException("Нет связи с сервером. Проверьте интернет", error)
    }
    api.setConnected(true)
    response.use {
        if (it.code == 401 && authorized && !isRetry) {
            // The retry runs only when the refresh reports success. The flag isRetry = true stops
            // a second refresh if the retry also gets 401.
            if (api.refreshToken(token)) {
                return@withContext authorizedRequest(api, path, authorized, method, body, isRetry = true)
            }
        }
        // The body is read before the success check because the error code and message are also
        // taken from it, and use closes the response afterwards.
        val raw = it.body?.string().orEmpty()
        if (it.isSuccessful) return@withContext raw
        if (it.code == 401 && authorized && api.loggedOut.value) {
            throw IllegalStateException("Сессия истекла. Войдите снова")
        }
        throw MapStateException(
            api.extractErrorCode(raw),
            api.extractErrorMessage(raw, it.code),
        )
    }
}
