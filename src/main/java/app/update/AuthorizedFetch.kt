/*
 * Performs an authenticated GET against the API base URL and returns the response body as bytes.
 * The saved token is sent as a Bearer header. On a 401, if refreshTokensIfNeeded returns true, the
 * request is repeated once with the token read again from prefs. Any final non-success response
 * becomes an IllegalStateException carrying a user-facing message.
 */
package app.update

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

internal suspend fun DriverApi.authorizedFetch(path: String): ByteArray {
    val token = prefs.getString("token")
    var response = request(this, path, token)
    if (response.code == 401) {
        // При 401 пробуем обновить токен и повторить запрос с новым
        if (refreshTokensIfNeeded(token)) {
            // The first response is closed before being replaced, so its connection is released.
            response.close()
            response = request(this, path, prefs.getString("token"))
        }
    }
    return response.use {
        if (!it.isSuccessful) {
            if (it.code == 401 && loggedOut.value) {
                throw IllegalStateException("Сессия истекла. Войдите снова")
            }
            // An empty or missing body still goes to extractErrorMessage, along with the status
            // code.
            val rawError = it.body?.string().orEmpty()
            throw IllegalStateException(extractErrorMessage(rawError, it.code))
        }
        // A successful response with no body yields an empty array rather than null.
        it.body?.bytes() ?: byteArrayOf()
    }
}

private fun request(api: DriverApi, path: String, token: String?): Response {
    val request = Request.Builder()
        .url("${DriverApi.BASE_URL.trimEnd('/')}$path")
        .apply { if (token != null) header("Authorization", "Bearer $token") }
        .get()
        .build()
    return try {
        api.httpClient.newCall(request).execute().also {
            api.setSessionExpired(true)
        }
    } catch (error: IOException) {
        api.setSessionExpired(false)
        throw IllegalStateException("Нет связи с сервером. Проверьте интернет", error)
    }
}
