/*
 * Wraps the driver app's HTTP API. Each endpoint method builds a path and, where needed, a JSON
 * body, sends it through request, and decodes the returned text with the shared json instance. The
 * access and refresh tokens live in prefs under "token" and "refresh". login and registerDriver
 * write them, refreshTokensIfNeeded replaces them under refreshMutex, and clearSession, logout and
 * refreshSessionLater all wipe prefs. Two Compose states, sessionExpired and loggedOut, carry
 * session status to the UI, and extractErrorMessage and extractErrorCode turn server error bodies
 * into a message or a code.
 */
package app.update

import androidx.compose.runtime.mutableStateOf
import app.order.screens.PreferencesStore
import app.order.ui.ViewModelCallback
import com.google.firebase.messaging.FirebaseMessaging
import java.io.IOException
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import ru.allelin.core.AuthTokens
import ru.allelin.core.Chat
import ru.allelin.core.ChatBody
import ru.allelin.core.City
import ru.allelin.core.ClientPhoto
import ru.allelin.core.DriverApproval
import ru.allelin.core.DriverOperation
import ru.allelin.core.DriverRating
import ru.allelin.core.DriverRegisterBody
import ru.allelin.core.DriverServiceVehicle
import ru.allelin.core.DriverServicesBody
import ru.allelin.core.DriverServicesResponse
import ru.allelin.core.Feed
import ru.allelin.core.LoginBody
import ru.allelin.core.Notice
import ru.allelin.core.Order
import ru.allelin.core.OrderStatusInfo
import ru.allelin.core.PayoutBody
import ru.allelin.core.PayoutResult
import ru.allelin.core.Place
import ru.allelin.core.PreliminaryDecision
import ru.allelin.core.Profile
import ru.allelin.core.PromoBody
import ru.allelin.core.PromoResult
import ru.allelin.core.PushBody
import ru.allelin.core.Quote
import ru.allelin.core.RefreshBody
import ru.allelin.core.RegisterResult
import ru.allelin.core.StartUploadsBody
import ru.allelin.core.StartUploadsResult
import ru.allelin.core.TextBody
import ru.allelin.core.Topup
import ru.allelin.core.UploadPhotoBody
import ru.allelin.driver.DriverApplication

class DriverApi(val prefs: PreferencesStore, app: DriverApplication) {
    /**
     * ignoreUnknownKeys lets decoding succeed when the server sends fields that the model classes
     * do not declare.
     */
    val json = Json { ignoreUnknownKeys = true }

    /**
     * The host list is computed once, at construction, from BASE_URL. If BASE_URL does not parse
     * as a URL, the list is empty.
     */
    val httpClient = run {
        // Хост API передаётся клиенту, только если он не пустой и отличается от основного.
        val apiHosts = listOfNotNull(
            BASE_URL.toHttpUrlOrNull()?.host,
        ).filter { it.isNotBlank() && it != "https://rides.example/api/v1".toHttpUrlOrNull()?.host }
        HttpClientFactory.createHttpClient(app, apiHosts)
    }
    /**
     * Starts as true. It is written by setSessionExpired, by setConnected, which forwards to it,
     * and by refreshTokensIfNeeded, which sets it to false when the refresh call throws
     * IOException.
     */
    val sessionExpired = mutableStateOf(true)

    /**
     * Becomes true only through clearSession when credentials had been stored. login and a
     * registration that returns a token set it back to false.
     */
    val loggedOut = mutableStateOf(false)

    val mediaType = "application/json".toMediaType()
    /**
     * Serialises token refreshes, so concurrent callers holding the same stale token cause at most
     * one network refresh.
     */
    val refreshMutex = Mutex()


    /**
     * Sent with auth = false, because no token exists yet. Both returned tokens are saved before
     * loggedOut is cleared, so observers reacting to the flag already find them in prefs.
     */
    suspend fun login(path: String, phone: String, password: String): AuthTokens {
        val text = request(path, "POST", json.encodeToString(LoginBody(phone, password)), auth = false)
        val tokens = json.decodeFromString<AuthTokens>(text)
        prefs.put("token", tokens.accessToken)
        prefs.put("refresh", tokens.refreshToken)
        setLoggedOut(false)
        return tokens
    }

    /**
     * The body is built by string interpolation. For example, lat 55.75, lng 37.62 and visible
     * true become {"lat":55.75,"lng":37.62,"visible":true}.
     */
    suspend fun sendLocation(lat: Double, lng: Double, visible: Boolean) = request("/mobile/driver/location", "POST", """{"lat":$lat,"lng":$lng,"visible":$visible}""")
    suspend fun getFeed(): Feed = json.decodeFromString(request("/mobile/driver/feed"))
    suspend fun getServices(): DriverServicesResponse = json.decodeFromString(request("/mobile/driver/services"))
    suspend fun setVehicleServices(vehicleId: String, ids: ArrayList<String>): DriverServiceVehicle = json.decodeFromString(request("/mobile/driver/vehicles/$vehicleId/services", method = "PATCH", body = json.encodeToString(DriverServicesBody(ids))))
    suspend fun getRating(): DriverRating = json.decodeFromString(request("/mobile/driver/rating"))
    suspend fun getNotices(): List<Notice> = json.decodeFromString(request("/mobile/driver/notices"))
    suspend fun takeOrder(orderId: String) = request("/mobile/driver/orders/$orderId/take", "POST", "{}")
    suspend fun acceptAuto(orderId: String) = request("/mobile/driver/orders/$orderId/accept-auto", "POST", "{}")
    suspend fun confirmPreliminary(orderId: String): Order = json.decodeFromString(request("/mobile/driver/orders/$orderId/preliminary/confirm", "POST", "{}"))
    suspend fun declinePreliminary(orderId: String): PreliminaryDecision = json.decodeFromString(request("/mobile/driver/orders/$orderId/preliminary/decline", "POST", "{}"))
    suspend fun getActiveOrders(): List<Order> = json.decodeFromString(request("/mobile/driver/orders/active"))
    suspend fun getOrderHistory(): List<Order> = json.decodeFromString(request("/mobile/driver/orders/history"))
    suspend fun getClientPhoto(orderId: String): ClientPhoto = json.decodeFromString(request("/mobile/driver/orders/$orderId/client-photo"))
    suspend fun getOrderStatus(orderId: String): OrderStatusInfo = json.decodeFromString(request("/mobile/driver/orders/$orderId/status"))
    suspend fun getClientOrder(orderId: String): Order = json.decodeFromString(request("/mobile/client/orders/$orderId"))
    suspend fun updateOrderStatus(orderId: String, status: String, goodsCost: Int? = null): String {
        // goodsCost is left out of the body when null. For example, status "done" with goodsCost
        // 500 gives {"status":"done","goodsCost":500}, while without it the body is
        // {"status":"done"}.
        val body = if (goodsCost == null) """{"status":"$status"}""" else """{"status":"$status","goodsCost":$goodsCost}"""
        return request("/mobile/driver/orders/$orderId/status", "PATCH", body)
    }
    suspend fun addWaypoint(orderId: String, place: Place): Order = json.decodeFromString(request("/mobile/driver/orders/$orderId/waypoints", "POST", json.encodeToString(place)))
    suspend fun setStopWaiting(orderId: String, active: Boolean): Order = json.decodeFromString(request("/mobile/driver/orders/$orderId/stop-waiting", "POST", """{"active":$active}"""))
    suspend fun getProfile(): Profile = json.decodeFromString(request("/mobile/driver/profile"))
    suspend fun updateProfile(body: String) = request("/mobile/driver/profile", "PATCH", body)
    /** Sends one document photo ([kind]: passport, license or registration) as base64 [data] of [contentType]; the server keeps it as that photo of the profile. */
    suspend fun uploadDocument(kind: String, contentType: String, data: String): Profile = json.decodeFromString(request(
        "/mobile/driver/documents/" + URLEncoder.encode(kind, "UTF-8"), "POST",
        JsonObject(mapOf("contentType" to JsonPrimitive(contentType), "data" to JsonPrimitive(data))).toString(),
    ))
    /**
     * The body is passed through unchanged, so the caller must supply valid JSON, as with
     * updateProfile.
     */
    suspend fun updateSettings(body: String) = request("/mobile/driver/settings", "PATCH", body)
    suspend fun getContract(): Profile = json.decodeFromString(request("/mobile/driver/contract", "POST", "{}"))
    suspend fun getOperation(id: String): DriverOperation = json.decodeFromString(request("/mobile/driver/balance/operations/$id"))
    suspend fun topUp(amount: Int): Topup = json.decodeFromString(request("/mobile/driver/balance/topup", "POST", """{"amount":$amount}"""))
    suspend fun getTopupStatus(id: String): Topup = json.decodeFromString(request("/mobile/driver/balance/topup/$id"))
    suspend fun requestPayout(amount: Int, method: String, phone: String?, bank: String?, card: String?): PayoutResult = json.decodeFromString(request("/mobile/driver/balance/payout", "POST", json.encodeToString(PayoutBody(amount, method, phone, bank, card))))
    suspend fun redeemPromo(code: String): PromoResult = json.decodeFromString(request("/promos/redeem", "POST", json.encodeToString(PromoBody(code))))
    suspend fun getCities(): List<City> = json.decodeFromString(request("/cities"))
    suspend fun suggestPlaces(query: String, lat: Double?, lng: Double?): List<Place> {
        // URLEncoder uses form encoding, so the query "Red Square" is sent as Red+Square.
        var path = "/geo/suggest?query=" + URLEncoder.encode(query, "UTF-8")
        // The coordinates are appended only when both are present. A single non-null value is
        // dropped.
        if (lat != null && lng != null) path += "&lat=$lat&lng=$lng"
        return json.decodeFromString(request(path))
    }
    suspend fun getRoute(fromLat: Double, fromLng: Double, toLat: Double, toLng: Double, via: List<Place>): Quote {
        // Each via point becomes a {"lat","lng"} object. An empty via list gives "[]", and two
        // points give [{"lat":1.0,"lng":2.0},{"lat":3.0,"lng":4.0}].
        val viaJson = via.joinToString(prefix = "[", postfix = "]") { v -> """{"lat":${v.lat},"lng":${v.lng}}""" }
        return json.decodeFromString(request("/geo/route", "POST", """{"fromLat":$fromLat,"fromLng":$fromLng,"toLat":$toLat,"toLng":$toLng,"via":$viaJson}"""))
    }
    suspend fun getChats(): List<Chat> = json.decodeFromString(request("/mobile/driver/chats"))
    suspend fun getOrderChat(role: String, orderId: String): Chat = json.decodeFromString(request("/mobile/$role/orders/$orderId/chat"))
    suspend fun sendChatMessage(role: String, orderId: String, text: String): Chat = json.decodeFromString(request("/mobile/$role/orders/$orderId/chat", "POST", json.encodeToString(TextBody(text))))
    suspend fun createChat(text: String, birthIso: String): Chat = json.decodeFromString(request("/mobile/driver/chats", "POST", json.encodeToString(ChatBody(text, birthIso))))
    /**
     * Unauthenticated. Only uploadId is kept from the response, and it is later passed to
     * uploadPhoto and registerDriver.
     */
    suspend fun startUploads(phone: String): String = json.decodeFromString<StartUploadsResult>(request("/auth/driver/register/uploads", "POST", json.encodeToString(StartUploadsBody(phone)), auth = false)).uploadId
    suspend fun uploadPhoto(uploadId: String, phone: String, kind: String, data: String, callback: ViewModelCallback) {
        val body = json.encodeToString(UploadPhotoBody(uploadId, phone, kind, data))
        // Runs UploadPhotoCoroutine on the IO dispatcher with the encoded body and the callback.
        // The result is discarded, so any outcome reaches the caller through the callback.
        withContext(Dispatchers.IO, UploadPhotoCoroutine(this, body, callback, null) as suspend CoroutineScope.() -> Any?)
    }
    suspend fun registerDriver(
        phone: String,
        password: String,
        fullName: String,
        plateNumber: String,
        make: String,
        model: String,
        color: String,
        vehicleClass: String,
        carPhotoFront: String,
        carPhotoBack: String,
        carPhotoSide: String,
        carPhotoInterior: String,
        licenseNumber: String,
        passportSeries: String,
        passportNumber: String,
        passportPhoto: String,
        licensePhoto: String,
        registrationPhoto: String,
        photoUrl: String?,
        uploadId: String,
        privacyConsent: Boolean,
        privacyVersion: String,
        contractAccepted: Boolean,
        permitNumber: String,
        permitExpiresAt: String?,
        selfEmployedInn: String,
        noPermit: Boolean,
        verificationToken: String?,
        linkPassword: String?,
    ): RegisterResult {
        // Optional fields that are blank become null, so the server receives absent values instead
        // of empty strings. noPermit, privacyConsent and contractAccepted are passed through as
        // given.
        val body = json.encodeToString(DriverRegisterBody(
            phone, password, fullName, plateNumber, make, model, color, vehicleClass,
            carPhotoFront, carPhotoBack, carPhotoSide, carPhotoInterior,
            licenseNumber, passportSeries, passportNumber, passportPhoto,
            licensePhoto, registrationPhoto, photoUrl, uploadId,
            privacyConsent, privacyVersion, contractAccepted = contractAccepted,
            // transportPermit* — null вместо пустой строки, кроме флага «нет разрешения».
            permitNumber = permitNumber.ifBlank { null }, permitExpiresAt = permitExpiresAt?.ifBlank { null },
            selfEmployedInn = selfEmployedInn.ifBlank { null }, noPermit = noPermit,
            verificationToken = verificationToken?.ifBlank { null }, linkPassword = linkPassword?.ifBlank { null },
        ))
        val result = json.decodeFromString<RegisterResult>(request("/auth/driver/register", "POST", body, auth = false))
        // A registration may finish without tokens. The session is stored and loggedOut cleared
        // only when a non-blank access token comes back.
        if (!result.accessToken.isNullOrBlank()) {
            prefs.put("token", result.accessToken)
            prefs.put("refresh", result.refreshToken)
            setLoggedOut(false)
        }
        return result
    }

    // Запрос на сервер ограничен 5 секундами; его ошибки не мешают локальной очистке сессии.
    suspend fun refreshSessionLater(token: String?) {
        // The refresh token is read before prefs.clear(), which would otherwise remove it before
        // LogoutCoroutine gets it. A timeout or failure of the server call is swallowed, and the
        // local wipe and FCM token deletion still run.
        val refresh = prefs.get("refresh")
        runCatching { withTimeout(5000L) { LogoutCoroutine(this@DriverApi, token, refresh).logout() } }
        prefs.clear()
        runCatching { FirebaseMessaging.getInstance().deleteToken() }
    }
    suspend fun logout() {
        // Удаление аккаунта на сервере, затем очистка локальной сессии.
        request("/mobile/driver/account", "DELETE")
        prefs.clear()
        runCatching { FirebaseMessaging.getInstance().deleteToken() }
    }
    fun clearSession() {
        // Checked before clearing, because after prefs.clear() both keys read as null. Clearing an
        // already empty session therefore never raises loggedOut.
        val wasAuthorized = prefs.get("token") != null || prefs.get("refresh") != null
        prefs.clear()
        runCatching { FirebaseMessaging.getInstance().deleteToken() }
        if (wasAuthorized) setLoggedOut(true)
    }

    /** [BASE_URL], for calls through an instance. */
    val baseUrl: String get() = BASE_URL

    /**
     * Same value as baseUrl. Both read BASE_URL on every access, so changes to the companion field
     * show up here.
     */
    val BASE: String get() = BASE_URL

    /** The state that answers whether the server was reached (see [setSessionExpired]). */
    fun setConnected(value: Boolean) = setSessionExpired(value)

    /**
     * Forwards to refreshTokensIfNeeded with the same semantics.
     */
    suspend fun refreshToken(oldToken: String?): Boolean = refreshTokensIfNeeded(oldToken)

    /** Location while on the line; the driver is visible. */
    suspend fun lineOn(latLng: Pair<Double, Double>) = sendLocation(latLng.first, latLng.second, true)

    /**
     * Unlike lineOn, the caller chooses the visibility flag.
     */
    suspend fun updateLocation(lat: Double, lng: Double, visible: Boolean) = sendLocation(lat, lng, visible)

    suspend fun searchPlaces(query: String, lat: Double?, lng: Double?): List<Place> = suggestPlaces(query, lat, lng)

    /**
     * fetchBytes, downloadBytes and getAuthorized all forward the path unchanged to
     * authorizedFetch.
     */
    suspend fun fetchBytes(path: String): ByteArray = authorizedFetch(path)

    suspend fun downloadBytes(path: String): ByteArray = authorizedFetch(path)

    suspend fun getAuthorized(path: String): ByteArray = authorizedFetch(path)

    suspend fun checkDriverApprovalContinuation(pendingToken: String): DriverApproval = fetchDriverApproval(pendingToken)

    /** Sends the FCM token, so pushes reach this driver. */
    suspend fun registerPushToken(token: String) = request("/mobile/driver/push-token", "POST", json.encodeToString(PushBody(token)))

    fun setSessionExpired(value: Boolean) {
        sessionExpired.value = value
    }

    fun setLoggedOut(value: Boolean) {
        loggedOut.value = value
    }

    /**
     * Every endpoint funnels through here. authorizedRequest runs on Dispatchers.IO with isRetry =
     * false, and auth defaults to true, so only the login, registration and upload-start calls opt
     * out.
     */
    suspend fun request(path: String, method: String = "GET", body: String? = null, auth: Boolean = true): String =
        withContext(
            Dispatchers.IO,
            { authorizedRequest(this@DriverApi, path, auth, method, body, isRetry = false) },
        )

    /**
     * Returns the "code" field as text. A body that is not JSON, a JSON value that is not an
     * object, or an object without "code" all yield null.
     */
    fun extractErrorCode(body: String): String? = runCatching {
        val obj = json.decodeFromString<JsonElement>(body) as? JsonObject
        (obj?.get("code") as? JsonPrimitive)?.content
    }.getOrNull()

    fun extractErrorMessage(body: String, status: Int): String {
        // Status 429 short-circuits, and the body is never parsed.
        if (status == 429) return "Слишком много запросов. Подождите минуту"
        // A body that fails to parse, a non-object JSON value, or an object without "message" all
        // make rawMessage null. That falls back to the status text: "Ошибка 404" for 404, and the
        // server-unavailable text for 500 and above.
        val rawMessage = runCatching {
            val obj = json.decodeFromString<JsonElement>(body) as? JsonObject
            obj?.get("message")
        }.getOrNull() ?: return when {
            status >= 500 -> "Сервер временно недоступен. Повторите через минуту"
            else -> "Ошибка $status"
        }
        // "message" may be a string or an array of strings. Non-primitive array entries are
        // skipped, and any other shape gives an empty list.
        val items = when (rawMessage) {
            is JsonArray -> rawMessage.mapNotNull { (it as? JsonPrimitive)?.content }
            is JsonPrimitive -> listOf(rawMessage.content)
            else -> emptyList()
        }
        // formatValidationErrors returns null only for an empty list, and then the same status
        // fallback as above applies.
        return formatValidationErrors(items) ?: when {
            status >= 500 -> "Сервер временно недоступен. Повторите через минуту"
            else -> "Ошибка $status"
        }
    }

    companion object {
        /**
         * The API base every request goes to. Runs and tests on this machine point it at the
         * stand-in server, either by setting it before the first request or with the system
         * property `driver.api.base`.
         */
        @JvmField
        var BASE_URL: String = System.getProperty("driver.api.base") ?: "https://api.rides.example/api/v1"

        /** «property carNumber should not exist» → «Проверьте: <название поля>». */
        private fun formatValidationErrors(items: List<String>): String? {
            // An empty list yields null, so the caller falls back to the status text.
            if (items.isEmpty()) return null
            // Если backend прислал сообщения на русском — вернём их без повторов
            val cyrillic = items.filter { msg -> msg.any { (it in 'А'..'я') || it == 'ё' || it == 'Ё' } }
            // If any message contains Cyrillic letters, only those messages are returned,
            // de-duplicated and joined with ". ". English messages in the same list are dropped.
            if (cyrillic.isNotEmpty()) return cyrillic.distinct().joinToString(". ")
            // The patterns are tried in order, with the first word as the last resort. "property
            // carNumber should not exist" and "carNumber must be a string" both yield "carNumber",
            // and "each value in photos must be…" is caught by the "must" pattern first, which
            // yields "each".
            val names = items.mapNotNull { msg ->
                val name = Regex("property\\s+(\\w+)\\s+should not exist").find(msg)?.groupValues?.getOrNull(1)
                    ?: Regex("^(\\w+)\\s+must\\b").find(msg)?.groupValues?.getOrNull(1)
                    ?: Regex("^(\\w+)\\s+should\\b").find(msg)?.groupValues?.getOrNull(1)
                    ?: Regex("each value in (\\w+)").find(msg)?.groupValues?.getOrNull(1)
                    ?: msg.substringBefore(' ').takeIf { it.isNotBlank() }
                // A field name is shown localised when HttpClientFactory.localizedFieldNames has
                // an entry for it, and as the raw name otherwise.
                name?.let { HttpClientFactory.localizedFieldNames[it] ?: it }
            }.distinct()
            // names is empty only when every message starts with a space, since the first-word
            // fallback then gives a blank name. In that case the first raw message is shown as is.
            // Otherwise the result is, for example, "Проверьте: carNumber, email".
            return if (names.isEmpty()) items.firstOrNull()
                   else "Проверьте: " + names.joinToString(", ")
        }
    }

    /**
     * Returns true when a usable access token is available afterwards. A session is cleared only
     * when no refresh token is stored or when the refresh endpoint answers 401.
     */
    suspend fun refreshTokensIfNeeded(oldToken: String?): Boolean {
        // Locked before the try, so the finally unlock runs only when this call actually holds the
        // mutex.
        refreshMutex.lock()
        try {
            val currentToken = prefs.get("token")
            // Another caller refreshed while this one waited. For example, two requests fail with
            // token A, and the first stores B. The second then sees B ≠ A and returns true without
            // a network call.
            if (currentToken != null && currentToken != oldToken) return true
            // With no refresh token there is nothing to exchange, so the session is cleared, which
            // raises loggedOut if an access token remained.
            val refresh = prefs.get("refresh") ?: run { clearSession(); return false }
            val refreshRequest = Request.Builder()
                .url(BASE_URL.trimEnd('/') + "/auth/refresh")
                .method("POST", json.encodeToString(RefreshBody(refresh)).toRequestBody(mediaType))
                .build()
            // The refresh goes straight through httpClient rather than request(). A network
            // failure returns false and keeps the stored tokens.
            val refreshResponse = try { httpClient.newCall(refreshRequest).execute() } catch (e: IOException) { setSessionExpired(false); return false }
            refreshResponse.use { response ->
                val refreshBody = response.body?.string().orEmpty()
                // The body is read before the status check, and use closes the response on every
                // return path.
                if (!response.isSuccessful) {
                    // Any non-401 failure, such as a 500, returns false but keeps the tokens, so a
                    // later attempt can retry.
                    if (response.code == 401) clearSession()
                    return false
                }
                val tokens = json.decodeFromString<AuthTokens>(refreshBody)
                prefs.put("token", tokens.accessToken)
                // The stored refresh token is replaced only when the server sends a non-blank one.
                // Otherwise the old one is kept.
                if (!tokens.refreshToken.isNullOrBlank()) prefs.put("refresh", tokens.refreshToken)
                // A blank access token is still stored, but it is reported as failure.
                return tokens.accessToken.isNotBlank()
            }
        } finally {
            // Runs on every return path, including the early returns inside use.
            refreshMutex.unlock()
        }
    }
}
