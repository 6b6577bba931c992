/*
 * Runs one action on an order when invoked as a no-argument callback, with kind choosing which.
 * Most kinds change DriverViewModel state directly, while server work is launched in
 * owner.viewModelScope, so invoke returns at once. Kinds 10 and 12 only open a confirmation dialog
 * that carries a further callback (a ClickAction, or OrderActions with kind 22), so the effect
 * needs a second tap.
 */
package app.order.ui

import androidx.lifecycle.viewModelScope
import app.ui.chat.ClickAction
import app.update.OrderUtils
import kotlinx.coroutines.launch
import ru.allelin.core.Order

/** Действие над заказом; [kind] выбирает, что именно выполнить. */
class OrderActions(private val owner: DriverViewModel, private val order: Order, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 sets the plate filter to "all" before making this order current and
                // switching to the orders route; kind 5 does the same with "mine-preliminary".
                owner.setSelectedPlate("all"); owner.setCurrentOrder(order); owner.setCurrentRoute("orders")
            }
            1 -> {
                owner.viewModelScope.launch { startOrderCoroutine(owner, order) }; owner.setCurrentOrder(null)
            }
            2 -> {
                owner.setCurrentRoute("work"); owner.setCurrentOrder(null); owner.openChat(order.orderId)
            }
            3 -> {
                owner.showCancelDialog(order); owner.setCurrentOrder(null)
            }
            4 -> {
                owner.viewModelScope.launch { ReservedOrderCheck(owner, order).check() }
            }
            5 -> {
                owner.setSelectedPlate("mine-preliminary"); owner.setCurrentOrder(order); owner.setCurrentRoute(
                    "orders"
                )
            }
            6 -> owner.setOrderDetails(order)
            7, 8, 13 -> {
                // Kinds 7, 8 and 13 share this branch: lastOrderKey and the route text are emptied
                // before the order becomes pending.
                owner.lastOrderKey = ""; owner.setRouteText(""); owner.setPendingOrder(order)
            }
            9 -> owner.showCancelDialog(order)
            10 -> {
                // A status with no entry in statusTransitions ends the action silently; t.first is
                // the target status and t.second the button label.
                val t = statusTransitions[order.status] ?: return
                if (order.service == "SHOPPING" && t.first == "COMPLETED") {
                    // For a shopping order being completed no dialog is shown: the parsed budget
                    // is truncated to Int (for example 1499.9 gives "1499") and put in
                    // lastMessage, which is left empty when the budget is not above zero, and the
                    // order goes to lastError.
                    val budget = OrderUtils.parseAmount(order.goodsBudget).toInt()
                    owner.lastMessage.value =
                        if (budget > 0) "$budget" else ""; owner.lastError.value = order
                } else {
                    val row = ClickAction(owner, order, t, 11)
                    val buttonLabel = t.second
                    val waitingForMessage = when (order.status) {
                        "IN_PROGRESS" -> {
                            val stopNote =
                                if (order.waiting?.stopRunning == true) "\nОжидание на остановке закроется автоматически." else ""
                            // Cash payment adds a tax line only when the surcharge is above zero,
                            // so 40 yields "Налог 40 ₽ спишется с баланса"; card payment quotes
                            // the remaining amount in brackets instead.
                            if (order.paymentMethod == "CASH") {
                                val surcharge = OrderUtils.surchargeAmount(order)
                                if (surcharge > 0) "Завершить поездку?\n" + "Наличные: ${OrderUtils.formatRubles(
                                    OrderUtils.remainingAmount(order)
                                )}\nНалог $surcharge" + " ₽ спишется с баланса" + stopNote else "Завершить поездку? " + "Наличные: ${OrderUtils.formatRubles(
                                    OrderUtils.remainingAmount(order)
                                )}" + stopNote
                            } else {
                                "Завершить поездку? Пассажир оплатит картой после завершения (${OrderUtils.formatRubles(
                                    OrderUtils.remainingAmount(order)
                                )})" + stopNote
                            }
                        }
                        "ARRIVING" -> "Вы на месте?\nПассажир получит уведомление, что машина ждёт."
                        "ASSIGNED" -> "Выехать на подачу?\nПассажир увидит, что вы уже едете."
                        "WAITING" -> "Пассажир в машине — начать поездку?"
                        else -> "Подтвердить «$buttonLabel»?"
                    }
                    owner.setDialog(DialogAction(waitingForMessage, buttonLabel, null, row))
                }
            }
            11 -> {
                val status = order.status
                // Kind 11 acts only when tariffFilter is false and the trip is IN_PROGRESS; it
                // offers to toggle the stop wait and passes !running, so a running wait is stopped
                // and an idle one is started.
                if (!owner.tariffFilter.value && status == "IN_PROGRESS") {
                    val running = order.waiting?.stopRunning == true
                    val bodyText = if (running) "Продолжить поездку и остановить счётчик ожидания?"
                    else "Начать ожидание на остановке?\nВремя тарифицируется по тарифу заказа."
                    val cta = if (running) "Продолжить поездку" else "Начать ожидание"
                    owner.setDialog(DialogAction(bodyText, cta, null, OrderStartAction(owner, order, !running) as () -> Unit))
                }
            }
            12 -> owner.setDialog(
                DialogAction(
                    "Пассажир не вышел? Заказ будет отменён.", "Отменить заказ", null,
                    OrderActions(owner, order, 22)
                )
            )
            // Kinds 15 and 14 are skipped while isDriverBusy is true; kinds 19 and 21 check
            // isBusy() instead.
            15 -> if (!owner.isDriverBusy.value) {
                owner.viewModelScope.launch { declineAutoOrder(owner, order) }
            }
            14 -> if (!owner.isDriverBusy.value) {
                owner.cancelOrder(order)
            }
            16 -> owner.searchChats("", order)
            17 -> owner.openChat(order.orderId)
            18 -> {
                owner.viewModelScope.launch(block = DownloadContractJob(owner, order))
            }
            19 -> if (!owner.isBusy()) {
                owner.viewModelScope.launch { owner.confirmPreliminaryOrder(order) }
            }
            20 -> owner.setOrderDetails(order)
            21 -> if (!owner.isBusy()) {
                owner.viewModelScope.launch { declinePreliminaryOrder(owner, order) }
            }
            22 -> {
                owner.viewModelScope.launch { noShowCoroutine(owner, order) }
            }
            else -> {
                // Unlisted kinds decline a preliminary order like kind 21, but without the
                // isBusy() check.
                owner.viewModelScope.launch { declinePreliminaryOrder(owner, order) }
            }
        }
    }
}
