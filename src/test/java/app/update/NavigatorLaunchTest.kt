/*
 * Checks the route links built for outside navigator apps. install registers a fake activity that
 * answers ACTION_VIEW for one URI scheme, so the code under test finds an app for that scheme.
 * Without one, the code falls back to an https map page. Each launch is read back as the data URI
 * of the next activity started on the application.
 */
package app.update

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.allelin.core.GeoPoint

/** Routes handed to outside navigators: which app is asked, the link it gets, and the web page when none is installed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigatorLaunchTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun install(scheme: String) {
        val component = ComponentName("nav.$scheme", "nav.$scheme.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme)
        })
    }

    /**
     * The !! makes a launch that started nothing fail the test at this point.
     */
    private fun opened(): Uri = shadowOf(app).nextStartedActivity.data!!

    @Test
    fun yandexNavigatorGetsTheRouteWithViaPointsEvery120kmOnLongTrips() {
        install("yandexnavi")
        // Moscow to Saint Petersburg in ten legs of about 63 km.
        val points = ArrayList((0..10).map { 55.75 + (59.94 - 55.75) * it / 10 to 37.62 + (30.31 - 37.62) * it / 10 })
        openYandexRoute(app, points)
        val link = opened()
        assertEquals("yandexnavi", link.scheme)
        assertEquals("55.75", link.getQueryParameter("lat_from"))
        assertEquals("30.31", link.getQueryParameter("lon_to"))
        val vias = (0..5).mapNotNull { link.getQueryParameter("lat_via_$it")?.toDouble() }
        // Two legs of about 63 km make about 126 km, so the via points fall on indices 2, 4, 6 and
        // 8. The query is read for via_0 to via_5, and missing ones are skipped.
        assertEquals(listOf(2, 4, 6, 8).map { points[it].first }, vias)
        // A short trip gets no via points.
        openYandexRoute(app, arrayListOf(55.75 to 37.62, 55.76 to 37.63, 55.77 to 37.64))
        // Three points about a kilometre apart get no lat_via_0 at all.
        assertEquals(null, opened().getQueryParameter("lat_via_0"))
    }

    @Test
    fun withoutNavigatorAppsTheWebPagesOpen() {
        openYandexRoute(app, arrayListOf(55.75 to 37.62, 55.8 to 37.7))
        // The points are written latitude,longitude and joined first to last by ~.
        assertEquals("https://yandex.ru/maps/?rtext=55.75,37.62~55.8,37.7&rtt=auto", opened().toString())
        // 2GIS takes longitude first.
        openTwoGisRoute(app, arrayListOf(55.75 to 37.62, 55.8 to 37.7))
        // The page gets only the last point, written as longitude,latitude.
        assertEquals("https://2gis.ru/routeSearch/rsType/car/to/37.7,55.8", opened().toString())
        openGoogleMapsRoute(app, arrayListOf(55.8 to 37.7))
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=55.8,37.7&travelmode=driving", opened().toString())
    }

    @Test
    fun yandexMapsShowsFirstToLastOrTheSinglePointWhenAnEndIsInvalid() {
        install("yandexmaps")
        // The middle point is dropped. The link runs from the first point to the last, with five
        // decimals.
        YandexMapsLauncher(listOf(GeoPoint(55.75, 37.62), GeoPoint(55.7, 37.5), GeoPoint(55.8, 37.7)), 0.0, 0.0, app).invoke()
        assertEquals("yandexmaps://maps.yandex.ru/?rtext=55.75000,37.62000~55.80000,37.70000&rtt=auto", opened().toString())
        // A latitude of 90.0 counts as invalid here, so only the first point is shown, as
        // pt=longitude,latitude at zoom 16.
        YandexMapsLauncher(listOf(GeoPoint(55.75, 37.62), GeoPoint(90.0, 37.7)), 0.0, 0.0, app).invoke()
        assertEquals("yandexmaps://maps.yandex.ru/?pt=37.62,55.75&z=16", opened().toString())
    }
}
