package jobs

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.allelin.driver.LineService

/** Job 31: on shift the line service is started and sends the driver's location; logging out stops it. */
class LineServiceJobTest : AppTest() {
    @Test
    fun theLineServiceRunsOnShiftSendsTheLocationAndStopsAtLogout() {
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.7601; longitude = 37.6187; time = System.currentTimeMillis() }
        locations.simulateLocation(fix)
        val screen = launch()
        screen.type("Телефон", "9000000001")
        screen.type("Пароль", password)
        screen.tap("Войти")
        screen.settle(200)
        val start = generateSequence { shadowOf(app as Application).nextStartedService }.lastOrNull()
        assertEquals(screen.dump(), LineService::class.java.name, start?.component?.className)
        assertEquals(null, start!!.action)
        val service = Robolectric.buildService(LineService::class.java, start).create().startCommand(0, 1)
        var lat: String? = null
        repeat(100) {
            lat = backend.profile(phone)!!["lat"]?.jsonPrimitive?.content
            if (lat == "55.7601") return@repeat
            screen.settle(10)
        }
        assertEquals("55.7601", lat)
        screen.tap("Ещё")
        screen.tap("Выйти из аккаунта")
        screen.tap("Выйти")
        screen.settle(100)
        val stop = generateSequence { shadowOf(app as Application).nextStartedService }.lastOrNull()
        assertNotNull(screen.dump(), stop)
        assertEquals(LineService::class.java.name, stop!!.component?.className)
        assertEquals("ru.allelin.driver.LINE_STOP", stop.action)
        service.withIntent(stop).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
    }
}
