/*
 * Logs in from the first screen, where a short phone leaves no stored token, and the full number
 * stores one and opens «Лента».
 */
package jobs

import android.content.Context
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 1: log in with phone and password from the first screen; a short phone number is refused. */
class LoginJobTest : AppTest() {
    @Test
    fun driverLogsInFromTheLoginScreenAndAShortPhoneIsRefused() {
        val screen = launch()
        assertTrue(screen.dump(), screen.has("Вход"))
        val prefs = app.getSharedPreferences("allelin", Context.MODE_PRIVATE)
        // "900" is too short, so no token is stored.
        screen.type("Телефон", "900")
        screen.type("Пароль", password)
        screen.tap("Войти")
        screen.settle(100)
        assertNull(prefs.getString("token", null))
        // Only the phone is retyped; the password typed earlier stays in its field.
        screen.type("Телефон", "9000000001")
        screen.tap("Войти")
        screen.settle(200)
        assertNotNull(screen.dump(), prefs.getString("token", null))
        assertTrue(screen.dump(), screen.has("Лента"))
    }
}
