package jobs

import android.app.Application
import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 16: «Яндекс» in the order's sheet opens the route (no navigator app installed: Yandex Maps on the web). */
class NavigatorSheetJobTest : OrderJobBase() {
    @Test
    fun theSheetLaunchesTheRouteInANavigator() {
        val (_, screen) = myOrder("ARRIVING")
        screen.tap("Навигатор и адрес")
        screen.tap("Яндекс")
        val intents = generateSequence { shadowOf(app as Application).nextStartedActivity }.toList()
        val route = intents.lastOrNull { it.action == Intent.ACTION_VIEW }?.dataString
        assertTrue(intents.toString(), route?.startsWith("https://yandex.ru/maps/?rtext=") == true)
        assertTrue(route, route!!.contains("55.7616,37.6094") && route.endsWith("rtt=auto"))
    }
}
