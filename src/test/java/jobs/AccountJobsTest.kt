package jobs

import android.app.Application
import android.content.Context
import android.content.Intent
import app.location.LocationState
import java.net.HttpURLConnection
import java.net.URL
import java.time.Clock
import java.time.Duration
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.allelin.start.AppScreen

/** Jobs 2, 32 and 34: the session on shift, logging out and deleting the account, the site's pages. */
class AccountJobsTest : AppTest() {
    private val prefs get() = app.getSharedPreferences("allelin", Context.MODE_PRIVATE)

    private fun loginOnTheFirstScreen(): AppScreen {
        val screen = launch()
        screen.type("Телефон", "9000000001")
        screen.type("Пароль", password)
        screen.tap("Войти")
        screen.settle(100)
        return screen
    }

    /** The HTTP status the server gives [token] for the profile. */
    private fun statusWith(token: String): Int {
        val http = URL(backend.baseUrl + "/mobile/driver/profile").openConnection() as HttpURLConnection
        http.setRequestProperty("Authorization", "Bearer $token")
        return http.responseCode
    }

    /** Job 2: on shift, an expired access token is refreshed and the next location fix still reaches the server. */
    @Test
    fun onShiftAnExpiredTokenIsRefreshedAndTheLocationKeepsGoing() {
        val screen = loginOnTheFirstScreen()
        val first = prefs.getString("token", null)!!
        backend.expireAccessTokens()
        LocationState.latitude = 55.7539
        LocationState.longitude = 37.6208
        screen.settle(300)
        val renewed = prefs.getString("token", null)!!
        assertNotEquals(first, renewed)
        assertEquals(200, statusWith(renewed))
        assertEquals(55.7539, backend.profile(phone)!!["lat"]!!.jsonPrimitive.double, 1e-9)
        assertTrue(screen.dump(), screen.has("Лента"))
    }

    /** When the refresh token has expired too, the session ends: the login screen says so. */
    @Test
    fun anExpiredRefreshTokenEndsTheSession() {
        val screen = loginOnTheFirstScreen()
        backend.clock = Clock.offset(Clock.systemUTC(), Duration.ofDays(31))
        repeat(8) { if (!screen.has("Вход")) screen.settle(100) }
        assertTrue(screen.dump(), screen.has("Вход"))
        assertTrue(screen.dump(), screen.has("Сессия истекла. Войдите снова"))
        assertNull(prefs.getString("refresh", null))
    }

    /** Job 32: «Выйти из аккаунта» ends the session on the server and in the app, and stops the line service. */
    @Test
    fun logoutEndsTheSessionOnTheServerAndOpensTheLoginScreen() {
        val screen = loginOnTheFirstScreen()
        val token = prefs.getString("token", null)!!
        screen.tap("Ещё")
        screen.tap("Выйти из аккаунта")
        screen.tap("Выйти")
        screen.settle(100)
        val started = generateSequence { shadowOf(app as Application).nextStartedService }.map { it.action }.toList()
        assertTrue(started.toString(), "ru.allelin.driver.LINE_STOP" in started)
        assertTrue(screen.dump(), screen.has("Вход"))
        assertNull(prefs.getString("token", null))
        assertEquals(401, statusWith(token))
        assertTrue(backend.hasDriver(phone))
    }

    /**
     * Job 32: «Удалить аккаунт», confirmed, is refused while money is on the balance, with the server's
     * reason on the screen and the driver still logged in; with none, it deletes the driver on the server.
     */
    @Test
    fun deletingTheAccountRemovesTheDriver() {
        val screen = loginOnTheFirstScreen()
        screen.tap("Ещё")
        screen.tap("Удалить аккаунт")
        screen.tap("Удалить")
        screen.settle(100)
        assertTrue(screen.dump(), screen.has("Нельзя удалить аккаунт: на балансе остались деньги") && screen.has("Выйти из аккаунта"))
        assertTrue(backend.hasDriver(phone))
        // The same driver, with nothing on the balance now.
        backend.addDriver(phone, password, "Иван Петров")
        screen.tap("Удалить аккаунт")
        screen.tap("Удалить")
        screen.settle(100)
        assertFalse(backend.hasDriver(phone))
        assertTrue(screen.dump(), screen.has("Вход"))
        assertNull(prefs.getString("token", null))
    }

    /** Job 34: the site's pages open in the browser, from the login screen and from «О приложении» (all its legal pages). */
    @Test
    fun theSitePagesOpenInTheBrowser() {
        val screen = launch()
        screen.tap("Не получается войти?")
        val help = shadowOf(app as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals("https://app-site.example/contacts.html", help.dataString)
        screen.type("Телефон", "9000000001")
        screen.type("Пароль", password)
        screen.tap("Войти")
        screen.settle(100)
        screen.tap("Ещё")
        screen.tap("О приложении")
        screen.tap("Политика конфиденциальности")
        assertEquals("https://app-site.example/privacy.html", shadowOf(app as Application).nextStartedActivity.dataString)
        screen.tap("Безопасность поездок")
        assertEquals("https://app-site.example/safety.html", shadowOf(app as Application).nextStartedActivity.dataString)
    }
}
