/*
 * Checks that allowing location on the shift starts the line service, which puts the driver on
 * line and sends their fix to the server, and that denying it keeps them off line. Robolectric
 * shadows stand in for the location manager, the main looper and started services, while the
 * backend's profile shows what reached the server. Service intents are read by draining the
 * started-service queue, so each read sees only intents sent since the one before.
 */
package jobs

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.allelin.driver.LineService

/**
 * Job 31: on shift the app asks for the location permission (answered as the start answers it); then
 * the line service runs and sends the driver's location, and «Пауза» takes the driver off line. The GPS
 * warning counts from the last fix: fixes stopped for 6 minutes show it (6, not the 12 since the service
 * started), and a fix takes it away; the app checks every 15 s.
 */
class LineServiceJobTest : AppTest() {
    /**
     * Pulls started-service intents until the queue is empty and keeps the last; an empty queue
     * gives null.
     */
    private fun started() = generateSequence { shadowOf(app as Application).nextStartedService }.lastOrNull()

    private fun status() = backend.profile(phone)!!["status"]?.jsonPrimitive?.content

    @Test
    fun allowedLocationStartsTheLineServiceThatSendsItAndPauseTakesTheDriverOffLine() {
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.7601; longitude = 37.6187; time = System.currentTimeMillis() }
        locations.simulateLocation(fix)
        val screen = signedIn()
        screen.tap("Карта")
        assertTrue(screen.dump(), Manifest.permission.ACCESS_FINE_LOCATION in screen.permissionRequest().orEmpty())
        screen.answerPermissions(true)
        val start = started()
        assertEquals(screen.dump(), LineService::class.java.name, start?.component?.className)
        assertEquals(null, start!!.action)
        // The service is driven by hand with the intent the app sent, so create and start run
        // under the test's control; start id 1 here, 2 for the stop below.
        val service = Robolectric.buildService(LineService::class.java, start).create().startCommand(0, 1)
        var lat: String? = null
        // Up to 100 polls of the server profile, letting the app run between them, until the sent
        // latitude shows.
        repeat(100) {
            lat = backend.profile(phone)!!["lat"]?.jsonPrimitive?.content
            if (lat == "55.7601") return@repeat
            screen.settle(10)
        }
        assertEquals("55.7601", lat)
        assertEquals("ONLINE", status())
        val looper = shadowOf(Looper.getMainLooper())
        // Each fix copies the first one with a fresh elapsed-realtime stamp, so it counts as a new
        // fix.
        fun gpsFix() = locations.simulateLocation(Location(fix).apply { elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() })
        // Up to 80 tries of 250 ms each, about 20 s, for the text to appear or go.
        fun waitFor(shown: Boolean, text: String) = repeat(80) { if (screen.has(text) != shown) { Thread.sleep(250); screen.settle(1) } }
        // 72 fixes 5 s apart keep GPS fresh for 6 minutes; 6 more quiet minutes then make 12 since
        // the start but 6 since the last fix.
        repeat(72) { gpsFix(); looper.idleFor(Duration.ofSeconds(5)) }
        looper.idleFor(Duration.ofMinutes(6))
        waitFor(true, "GPS не обновлялся 6 мин")
        assertTrue(screen.dump(), screen.has("GPS не обновлялся 6 мин"))
        gpsFix()
        waitFor(false, "GPS не обновлялся")
        assertFalse(screen.dump(), screen.has("GPS не обновлялся"))
        screen.toggle("На линии")
        // Turning the line off sends a new start intent to the service.
        val stop = started()
        // The stop intent goes to the same running service, which must then stop itself.
        service.withIntent(stop).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        assertEquals("ru.allelin.driver.LINE_STOP", stop!!.action)
        assertTrue(screen.dump(), screen.has("Пауза"))
        assertEquals("OFFLINE", status())
    }

    @Test
    fun deniedLocationKeepsTheDriverOffLineAndSaysWhy() {
        val screen = signedIn()
        screen.answerPermissions(false)
        assertTrue(screen.dump(), screen.has("Вы не на линии"))
        assertTrue(screen.dump(), screen.has("Нет доступа к геопозиции"))
        assertEquals("ru.allelin.driver.LINE_STOP", started()?.action)
    }
}
