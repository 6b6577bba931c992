package ru.allelin.start

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.PowerManager
import android.view.WindowManager
import app.order.ui.OrderCountBadge
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import ru.allelin.core.VoPushService

/**
 * The phone's part of the start beside the screen (AppScreen): what the app hands to the phone.
 * It reads the activity intents the app started and the notifications it posted or cancelled, taps
 * a notification's action, turns the screen off and on, allows «install unknown apps» and «over other
 * apps» for the app on their settings pages, hands the app a push as Firebase does, and reads what the
 * floating widget shows and the toasts.
 */
class Phone(private val app: Application) {
    private val notifications = app.getSystemService(NotificationManager::class.java)!!
    private var shown = mapOf<String, Notification>()
    private var widget: Int? = null
    private var toasts = 0
    private val messaging by lazy { Robolectric.buildService(VoPushService::class.java).create().get() }

    /** Each activity intent the app started since the last call: action, data, type, and the intent inside a chooser. */
    fun startedIntents(): List<String> =
        generateSequence { shadowOf(app).nextStartedActivity }.map { "intent: ${describe(it)}" }.toList()

    private fun describe(intent: Intent): String = listOfNotNull(
        intent.action ?: intent.component?.className,
        intent.data?.let { "data=$it" },
        intent.type?.let { "type=$it" },
        intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.let { "chooser of: ${describe(it)}" },
    ).joinToString(" ")

    /** Each notification posted (or posted anew) or cancelled since the last call: channel, title, text, actions. */
    fun notificationChanges(): List<String> {
        val now = notifications.activeNotifications.associate { "${it.tag}/${it.id}" to it.notification }
        val posted = now.filter { (key, n) -> shown[key] !== n }.values.map { "notification posted: ${describe(it)}" }
        val cancelled = (shown - now.keys).values.map { "notification cancelled: ${describe(it)}" }
        shown = now
        return posted + cancelled
    }

    private fun describe(n: Notification): String = listOfNotNull(
        "channel=${n.channelId}",
        n.extras.getCharSequence(Notification.EXTRA_TITLE)?.let { "«$it»" },
        n.extras.getCharSequence(Notification.EXTRA_TEXT)?.let { "«$it»" },
        n.actions?.joinToString(" ", "actions: ") { "[${it.title}]" },
    ).joinToString(" ")

    /** Taps the action [title] of the newest notification that has one, as a person does in the shade. */
    fun tapNotificationAction(title: String) {
        val action = notifications.activeNotifications.sortedByDescending { it.postTime }
            .firstNotNullOfOrNull { sbn -> sbn.notification.actions?.firstOrNull { it.title.toString().equals(title, ignoreCase = true) } }
            ?: error("no notification with the action \"$title\"")
        action.actionIntent.send()
    }

    /** The power button: with the screen off the person no longer looks at the app. */
    fun screen(on: Boolean) = shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(on)

    /** The «install unknown apps» settings page's switch for this app. */
    fun allowUnknownApps(allowed: Boolean) = shadowOf(app.packageManager).setCanRequestPackageInstalls(allowed)

    /** The «over other apps» settings page's switch for this app. */
    fun allowOverlay(allowed: Boolean) = ShadowSettings.setCanDrawOverlays(allowed)

    /** Firebase hands the app's messaging service a data message with [data]. */
    fun push(data: Map<String, String>) = messaging.onMessageReceived(RemoteMessage.Builder("driver@fcm.googleapis.com").setData(data).build())

    /** The floating widget's order count when it showed, changed or went since the last call. */
    fun widgetChanges(): List<String> {
        val views = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
        val now = views.filterIsInstance<OrderCountBadge>().firstOrNull()?.count
        if (now == widget) return emptyList()
        widget = now
        return listOf(now?.let { "widget over other apps: «$it»" } ?: "widget gone")
    }

    /** Each toast the app showed since the last call, by its text (which Robolectric's shadow keeps to itself). */
    fun toasts(): List<String> {
        val shown = shadowOf(app).shownToasts
        val text = ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }
        return shown.drop(toasts).also { toasts = shown.size }.map { "toast: «${text.get(Shadow.extract(it))}»" }
    }
}
