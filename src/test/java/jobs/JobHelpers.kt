package jobs

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.order.ui.DriverViewModel
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import org.robolectric.RuntimeEnvironment
import ru.allelin.start.AppScreen

/** A call to the API [base] as the logged-in driver (the token the app keeps), to seed or read the server. */
internal fun driverCall(base: String, method: String, path: String, body: String? = null): JsonElement {
    val token = RuntimeEnvironment.getApplication().getSharedPreferences("allelin", 0).getString("token", null)
    val http = URL(base + path).openConnection() as HttpURLConnection
    http.requestMethod = method
    http.setRequestProperty("Authorization", "Bearer $token")
    if (body != null) {
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(body.toByteArray()) }
    }
    return Json.parseToJsonElement(http.inputStream.bufferedReader().readText())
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
