package app.order.ui

import app.update.AlertNotifier
import kotlinx.coroutines.delay

class NotificationStatusCheck(private val owner: DriverViewModel) {
    /** Через 2,5 с проверяет у водителя на линии, включены ли уведомления и не отключён ли их канал;
     * если нет — показывает предупреждение. */
    suspend fun checkNotifications() {
        delay(2500)
        val ctx = owner.context()
        // Online state is read after the delay, so going offline meanwhile skips the warning.
        if (!owner.isOnline()) return
        val mgr = ctx.getSystemService(android.app.NotificationManager::class.java)
        if (mgr == null || !mgr.areNotificationsEnabled()) {
            owner.setSupportText("Уведомления выключены — новые заказы не разбудят телефон. Включите их в настройках")
            return
        }
        // Only the first channel is checked, and a missing channel is not treated as disabled.
        val channel = mgr.getNotificationChannel(AlertNotifier.createChannels(ctx, mgr, false).first)
        if (channel != null && channel.importance == android.app.NotificationManager.IMPORTANCE_NONE) {
            owner.setSupportText("Уведомления выключены — новые заказы не разбудят телефон. Включите их в настройках")
        }
    }
}
