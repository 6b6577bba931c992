package jobs

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import app.update.DriverApi
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.allelin.driver.MainActivity
import ru.allelin.start.AppScreen
import server.DriverBackend

/**
 * The app as a phone starts it, against the stand-in backend on a free loopback port with one
 * driver. The backend starts before each test and stops after it; the API base is pointed at it
 * (the field, and the property for a DriverApi not yet loaded) before any screen is shown.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val backend = DriverBackend()
    protected val password = "driver1"
    protected lateinit var phone: String
    protected val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        freshInstall()
        val base = backend.start(0)
        phone = backend.addDriver("+7 900 000-00-01", password, "Иван Петров", balance = 500.0)
        System.setProperty("driver.api.base", base)
        DriverApi.BASE_URL = base
    }

    @After
    fun stopBackend() {
        backend.stop()
        // The process-wide prefs cache outlives a test: the next test's app starts on an empty settings file.
        app.getSharedPreferences("allelin", Context.MODE_PRIVATE).edit().clear().commit()
    }

    /**
     * Each test is a fresh install in a new process, also when tests of one class share a JVM:
     * FileProvider reads its roots in the new data dir, and view models get this test's Application
     * (the factory that AndroidViewModel's creation goes through is a process-wide singleton).
     * Compose's main dispatcher outlives the main looper's queue, which Robolectric clears between
     * tests: a dispatch it had queued there is lost, and it waits for it for ever (nothing recomposes),
     * so its dispatch is posted again.
     */
    private fun freshInstall() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        Handler(Looper.getMainLooper()).post(AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(main) as Runnable)
    }

    /** Logs the driver in through the API and stores the tokens as the app does (prefs token/refresh). */
    protected fun loggedIn() {
        val http = URL(backend.baseUrl + "/auth/driver/login").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write("""{"phone":"$phone","password":"$password"}""".toByteArray()) }
        val tokens = Json.parseToJsonElement(http.inputStream.bufferedReader().readText()).jsonObject
        app.getSharedPreferences("allelin", Context.MODE_PRIVATE).edit()
            .putString("token", tokens["accessToken"]!!.jsonPrimitive.content)
            .putString("refresh", tokens["refreshToken"]!!.jsonPrimitive.content)
            .commit()
    }

    /** Starts the app and logs in from its login screen; the first sync loads the profile. */
    protected fun signedIn(): AppScreen = launch().apply {
        type("Телефон", phone.takeLast(10))
        type("Пароль", password)
        tap("Войти")
        settle(200)
    }

    /** Takes a photo with the camera the button opens: the "camera" writes a picture to the Uri the app gave. */
    protected fun photo(screen: AppScreen, button: String) {
        screen.tap(button)
        screen.answerPhoto()
    }

    /** Starts MainActivity from the launcher intent (plus [extras]) and waits for its first screen. */
    protected fun launch(extras: Intent.() -> Unit = {}): AppScreen {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName).apply(extras)
        return AppScreen(Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()).also { it.settle() }
    }
}
