/*
 * Takes an order, cancels its alert, then re-reads the active orders to decide whether it is
 * already active work or a preliminary booking.
 */
package app.order.ui

import app.update.AlertNotifier
import ru.allelin.core.Order

public class ReservedOrderCheck(viewModel: DriverViewModel, order: Order) {
    private final val order: Order
    private final val viewModel: DriverViewModel

    init {
        this.viewModel = viewModel
        this.order = order
    }

    suspend fun check() {
        try {
            viewModel.api.takeOrder(order.orderId)
            AlertNotifier.cancelAlert(viewModel.context(), "air-${order.orderId}")
            // A failed lookup counts as not active, so the order is treated as booked instead of
            // failing the whole take.
            val confirmedActive: Boolean = try {
                viewModel.api.getActiveOrders().any { it.orderId == order.orderId }
            } catch (ignored: Throwable) {
                false
            }
            viewModel.setCurrentOrder(null as Order?)
            // An active order opens the work route; otherwise a booking notice is shown and the
            // mine-preliminary selection is set.
            if (confirmedActive) {
                viewModel.setCurrentRoute("work")
                viewModel.setSelectedPlate(null as String?)
            } else {
                viewModel.setSupportText("Подача забронирована. За 15 минут до подачи заказ появится в «Работе»; если вы заняты — спросим, успеваете ли.")
                viewModel.setSelectedPlate("mine-preliminary")
            }
            viewModel.refreshAll(false)
        } catch (error: Throwable) {
            var msg: String? = error.message
            if (msg == null) {
                msg = "Заказ уже взяли"
            }
            viewModel.setSosText(msg as String)
        }
    }


}
