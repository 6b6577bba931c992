package app.order.ui

import android.app.Application
import android.app.NotificationManager
import android.os.PowerManager
import jobs.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The feed's new-order rule: the first pass only records the offers already there; a later offer
 * gets its own «Заказ рядом» notice, and the notice goes once the offer leaves the feed.
 */
class FeedNoticeRuleTest : AppTest() {
    @Test
    fun onlyOffersNewSinceTheFirstPassAreAnnouncedAndALostOneIsWithdrawn() {
        loggedIn()
        // A screen that is off: the driver is not looking, so a notice is posted instead of a sound.
        shadowOf(app.getSystemService(PowerManager::class.java)!!).setIsInteractive(false)
        val notices = app.getSystemService(NotificationManager::class.java)!!
        fun autoTags() = notices.activeNotifications.mapNotNull { it.tag }.filter { it.startsWith("auto-") }
        val vm = DriverViewModel(app as Application)
        fun pass() = runBlocking { vm.updateFeed(vm.sessionGeneration) }

        backend.addOrder("Тверская", "Белорусский вокзал", offerTo = phone)
        pass()
        assertEquals(emptyList<String>(), autoTags())

        val fresh = backend.addOrder("Красная площадь", "ВДНХ", offerTo = phone)
        pass()
        assertEquals(listOf("auto-$fresh"), autoTags())

        runBlocking { vm.api.acceptAuto(fresh) }
        pass()
        assertEquals(emptyList<String>(), autoTags())
    }
}
