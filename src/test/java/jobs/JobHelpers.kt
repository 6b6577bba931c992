package jobs

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.order.ui.DriverViewModel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment
import ru.allelin.start.AppScreen

/** A call to the API [base] as the logged-in driver (the token the app keeps), to seed or read the server. */
internal fun driverCall(base: String, method: String, path: String, body: String? = null): JsonElement {
    val token = RuntimeEnvironment.getApplication().getSharedPreferences("allelin", 0).getString("token", null)
    val request = Request.Builder().url(base + path).header("Authorization", "Bearer $token")
        .method(method, body?.toRequestBody("application/json".toMediaType())).build()
    return OkHttpClient().newCall(request).execute().use { Json.parseToJsonElement(it.body!!.string()) }
}

/** Lets the app run until [done] holds (a few seconds at most). */
internal fun AppScreen.until(done: () -> Boolean) {
    repeat(100) { if (done()) return; settle(5) }
}

/** Taps each of [texts] in turn, once it is on the screen. */
internal fun AppScreen.go(vararg texts: String) {
    for (text in texts) {
        until { has(text) }
        tap(text)
    }
}

/** The view model the shown screens use. */
internal val AppScreen.viewModel: DriverViewModel
    get() = ViewModelProvider(activity as ComponentActivity)[DriverViewModel::class.java]
