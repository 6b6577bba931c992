/*
 * Checks SettingsActionRunner's dispatch on an integer code. Code 0 opens the app's system
 * notification settings for this package. Code 9 opens a web page with ACTION_VIEW in a new task.
 * An unknown code such as 99 starts nothing and only shows a toast.
 */
package app.order.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The settings and «about» shortcuts: system screens, the service's pages, and a toast for any other code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsActionRunnerTest {
    @Test
    fun codesOpenTheirScreenOrPageAndOthersOnlyToast() {
        // The screens pass their activity.
        val app = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The shadow activity queues every intent that is started. nextStartedActivity pops them
        // in order and returns null once the queue is empty, which the last check relies on.
        val started = shadowOf(app)
        SettingsActionRunner(app, 0).invoke()
        started.nextStartedActivity.let {
            assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", it.action)
            assertEquals(app.packageName, it.getStringExtra("android.provider.extra.APP_PACKAGE"))
        }
        SettingsActionRunner(app, 9).invoke()
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://app-site.example/privacy.html", it.dataString)
            // Masking with the flag checks only that NEW_TASK is set, whatever other flags the
            // runner adds.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, it.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        SettingsActionRunner(app, 99).invoke()
        assertNull(started.nextStartedActivity)
        assertEquals("Сигнал отправлен диспетчеру", ShadowToast.getTextOfLatestToast())
    }
}
