package jobs

import androidx.activity.ComponentActivity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import ru.allelin.start.AppScreen

/**
 * The order jobs' start: the driver logs in on the login screen, with an order the server already
 * holds for them; the server is read back through [field]. Each job class holds one launching
 * test, so each runs in a JVM of its own.
 */
abstract class OrderJobBase : AppTest() {
    private var shown: AppScreen? = null

    /** Clears the app's view model, so its polling stops with the test. */
    @After
    fun closeApp() {
        (shown?.activity as? ComponentActivity)?.viewModelStore?.clear()
    }

    protected fun field(id: String, name: String): String? =
        backend.order(id)!![name]?.takeUnless { it is JsonNull }?.let { (it as? kotlinx.serialization.json.JsonPrimitive)?.content ?: it.toString() }

    protected fun status(id: String) = field(id, "status")

    protected fun number(id: String) = "№" + field(id, "number")

    protected fun AppScreen.until(what: () -> Boolean) {
        repeat(100) { if (what()) return; settle(10) }
    }

    private val http = OkHttpClient()
    private var token: String? = null

    /** Calls the driver API in a session of its own, as a second device of the driver would. */
    protected fun api(method: String, path: String, body: String = "{}"): JsonElement {
        if (token == null && !path.startsWith("/auth")) {
            token = api("POST", "/auth/driver/login", """{"phone":"$phone","password":"$password"}""").jsonObject["accessToken"]!!.jsonPrimitive.content
        }
        val request = Request.Builder().url(backend.baseUrl + path).apply { token?.let { header("Authorization", "Bearer $it") } }
            .method(method, body.toRequestBody("application/json".toMediaType())).build()
        http.newCall(request).execute().use {
            val text = it.body?.string().orEmpty()
            check(it.isSuccessful) { "$method $path: ${it.code} $text" }
            return Json.parseToJsonElement(text)
        }
    }

    /** Launches the app and logs in on its login screen. */
    protected fun loginOnScreen(): AppScreen {
        val screen = launch().also { shown = it }
        screen.type("Телефон", "9000000001")
        screen.type("Пароль", password)
        screen.tap("Войти")
        screen.until { screen.has("Смена") }
        return screen
    }

    /** An order the driver has taken and moved on to [to] (through the API), opened from the shift screen. */
    protected fun myOrder(to: String, fields: Map<String, Any?> = emptyMap(), settings: String? = null): Pair<String, AppScreen> {
        settings?.let { api("PATCH", "/mobile/driver/settings", it) }
        val id = backend.addOrder(mapOf(
            "pickupAddress" to "Москва, Тверская улица, 13", "pickupLat" to 55.7616, "pickupLng" to 37.6094,
            "dropoffAddress" to "Москва, Белорусский вокзал", "dropoffLat" to 55.7767, "dropoffLng" to 37.5817,
        ) + fields)
        api("POST", "/mobile/driver/orders/$id/take")
        val steps = listOf("ASSIGNED", "ARRIVING", "WAITING", "IN_PROGRESS")
        for (s in steps.subList(1, steps.indexOf(to) + 1)) api("PATCH", "/mobile/driver/orders/$id/status", """{"status":"$s"}""")
        val screen = loginOnScreen()
        screen.until { screen.has("Текущий заказ") }
        screen.tap(number(id))
        return id to screen
    }
}
