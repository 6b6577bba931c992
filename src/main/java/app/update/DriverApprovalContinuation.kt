/*
 * Asks the server whether the driver is approved, using a bearer key, and turns the reply into a
 * DriverApproval. Approved replies with an access token are saved to prefs. Transport failures
 * call setSessionExpired(false) and surface as IllegalStateException with user-facing text. Any
 * reply that arrives calls setSessionExpired(true) before the status code is read. Codes 403 and
 * 401 become "rejected" and "expired" results rather than errors.
 */
package app.update

import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Request
import ru.allelin.core.DriverApproval

internal suspend fun DriverApi.fetchDriverApproval(apikey: String): DriverApproval {
    // trimEnd strips trailing slashes, so a BASE of "x/" or "x" both give
    // "x/auth/driver/approval".
    val request = Request.Builder()
        .url("${BASE.trimEnd('/')}/auth/driver/approval")
        .header("Authorization", "Bearer $apikey")
        .method("GET", null)
        .build()
    val response = try {
        // execute blocks the calling thread, and this function does not switch dispatcher itself.
        httpClient.newCall(request).execute()
    } catch (ex: SocketTimeoutException) {
        setSessionExpired(false)
        throw IllegalStateException(
            "Медленный интернет: данные не загрузились. Попробуйте ещё раз",
            ex
        )
    } catch (ex: IOException) {
        setSessionExpired(false)
        throw IllegalStateException("Нет связи с сервером. Проверьте интернет", ex)
    }
    setSessionExpired(true)
    // use closes the response on every path, including the throws below and a decoding failure.
    return response.use { approvalResponse ->
        val body = approvalResponse.body?.string().orEmpty()
        if (approvalResponse.code != 200) {
            return@use when (approvalResponse.code) {
                403 -> DriverApproval("rejected", extractErrorMessage(body, approvalResponse.code))
                401 -> DriverApproval("expired", extractErrorMessage(body, approvalResponse.code))
                else -> throw IllegalStateException(extractErrorMessage(body, approvalResponse.code))
            }
        }
        val info = json.decodeFromString(DriverApproval.serializer(), body)
        if (info.status == "approved") {
            val jwt = info.accessToken
            // Tokens are stored only for "approved" with a non-blank access token, and the refresh
            // token is written without its own check.
            if (!jwt.isNullOrBlank()) {
                prefs.putString("token", jwt)
                prefs.putString("refresh", info.refreshToken)
                setLoggedOut(false)
            }
        }
        info
    }
}
