/*
 * Posts the session token, encoded as a JSON LogoutBody, to the account's mobile logout path and
 * returns the request result.
 */
package app.update

import ru.allelin.core.LogoutBody

class LogoutCoroutine(
    private val api: DriverApi,
    private val accountId: String?,
    private val sessionToken: String?,
) {
    suspend fun logout() = api.request(
        "/mobile/$accountId/logout",
        "POST",
        api.json.encodeToString(
            LogoutBody.serializer(),
            LogoutBody(sessionToken),
        ),
    )
}
