/*
 * Takes an order for the driver from a broadcast, either through auto-accept or through the
 * general take call. It then replaces the pending alert with a success or failure notice. The
 * receiver's pending result is finished in every outcome.
 */
package app.order.ui

import android.content.BroadcastReceiver
import android.content.Context
import app.update.AlertNotifier
import ru.allelin.driver.DriverApplication

suspend fun orderAction(
    context: Context,
    autoAccept: Boolean,
    orderNumber: String,
    pendingResult: BroadcastReceiver.PendingResult?,
) {
    try {
        val app = context.applicationContext as DriverApplication
        if (autoAccept) {
            app.api.acceptAuto(orderNumber)
            AlertNotifier.cancelAlert(context, "auto-$orderNumber")
        } else {
            app.api.takeOrder(orderNumber)
            AlertNotifier.cancelAlert(context, "air")
        }
        AlertNotifier.showAlert(
            context,
            "Заказ ваш",
            "Откройте вкладку «В работе»",
            "order"
        )
    } catch (e: Throwable) {
        // Any Throwable lands here, from a failing API call or from the cast. The tag is the one
        // the matching success branch would have cancelled.
        AlertNotifier.showAlert(
            context,
            "Не удалось взять",
            "Откройте эфир и попробуйте снова",
            if (autoAccept) "auto-$orderNumber" else "air"
        )
    } finally {
        pendingResult?.finish()
    }
}
