/*
 * Runs one settings or help action chosen by an integer code: opening system settings screens,
 * dialing a phone number, or opening site pages and web links through Context extensions. Any code
 * not matched, including negatives, shows a short toast instead.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import app.update.dialPhone

class SettingsActionRunner(private val context: Context, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            // runCatching discards failures such as a missing settings activity, so the tap simply
            // does nothing.
            0 -> runCatching { context.startActivity(Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context.packageName)) }.getOrDefault(Unit)
            // Below Android 14 (UPSIDE_DOWN_CAKE) this code does nothing.
            1 -> runCatching { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) context.startActivity(Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", Uri.parse("package:" + context.packageName))) }.getOrDefault(Unit)
            2 -> runCatching { context.startActivity(Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")) }.getOrDefault(Unit)
            3 -> context.dialPhone("+70000000000")
            // Unlike codes 0–2, site links here are not wrapped in runCatching.
            4 -> context.openSiteLink("contacts.html")
            5 -> context.openUrl("https://yandex.ru/legal/maps_termsofuse")
            6 -> context.openSiteLink("driver-terms.html")
            7 -> context.openSiteLink("driver-terms.html")
            8 -> context.openSiteLink("terms.html")
            9 -> context.openSiteLink("privacy.html")
            10 -> context.openSiteLink("consent.html")
            11 -> context.openSiteLink("marketing.html")
            12 -> context.openSiteLink("safety.html")
            13 -> context.openSiteLink("refunds.html")
            // Tries the Do Not Disturb access screen first; NEW_TASK lets the launch work from a
            // non-activity context.
            14 -> runCatching {
                context.startActivity(
                    android.content.Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }.onFailure {
                // Fall back to the app's notification settings
                runCatching {
                    // Reached only if the first launch threw; a second failure is just logged.
                    context.startActivity(
                        android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
                            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }.onFailure { error -> Log.w("RideAlerts", "не удалось открыть настройки DND", error) }
            }
            // Opens the reset page in whatever app handles the URL; a failure is ignored.
            15 -> runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/mobileid/?purpose=RESET&role=DRIVER"))) }.getOrDefault(Unit)
            16 -> {
                // Same page as code 10.
                context.openSiteLink("consent.html")
            }
            else -> Toast.makeText(context, "Сигнал отправлен диспетчеру", Toast.LENGTH_SHORT).show()
        }
    }
}
