package app.order.ui

import app.update.AlertNotifier
import ru.allelin.core.Order

/** Status transitions a driver can make: current status to (next status, button label). */
val statusTransitions: Map<String, Pair<String, String>> = mapOf(
    "ASSIGNED" to ("ARRIVING" to "Выехать на подачу"),
    "ARRIVING" to ("WAITING" to "На месте"),
    "WAITING" to ("IN_PROGRESS" to "Начать поездку"),
    "IN_PROGRESS" to ("COMPLETED" to "Завершить поездку"),
)

/** The AUTO offers declined on this phone (order id + offer time): kept off the feed and its alerts while the server holds them. */
private val declinedOffers: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

/** Whether [order] is an offer declined on this phone (the same order offered again later is not). */
internal fun declinedHere(order: Order) = order.orderId + order.autoOfferedAt in declinedOffers

/** Declines an AUTO offer on this device: its alert is dismissed and it leaves the feed until its window ends. */
internal fun declineAutoOrder(vm: DriverViewModel, order: Order) {
    declinedOffers += order.orderId + order.autoOfferedAt
    AlertNotifier.cancelAlert(vm.appContext(), "auto-${order.orderId}")
    vm.removeOrder(order)
}

/** Declines a booked preliminary order (POST …/preliminary/decline); the busy flag blocks repeats. */
internal suspend fun declinePreliminaryOrder(vm: DriverViewModel, order: Order) {
    vm.setBusy(true)
    runCatching { vm.api.declinePreliminary(order.orderId) }
        .onSuccess {
            vm.setSupportText(if (it.fine > 0) "Предзаказ отклонён, штраф ${it.fine} ₽" else "Предзаказ отклонён")
            vm.setCurrentOrder(null)
            vm.refreshAll(false)
        }
        .onFailure { vm.setSosText(it.message ?: "Не удалось отклонить предзаказ") }
    vm.setBusy(false)
}
