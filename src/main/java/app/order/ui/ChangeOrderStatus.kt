package app.order.ui

import ru.allelin.core.Order
import kotlinx.coroutines.CoroutineScope

// Смена статуса заказа: меняет статус, затем синхронизирует состояние водителя.
internal suspend fun DriverViewModel.changeOrderStatus(order: Order, statusRequest: String) {
    try {
        api.updateOrderStatus(order.orderId, statusRequest, null)
        syncDriverState(false)
    } catch (e: Throwable) {
        setSosText(e.message ?: "Не удалось сменить статус")
    }
    // Reached after success and failure alike, since every Throwable is caught above.
    isOffline.value = false
}

/** [changeOrderStatus] as the coroutine block ClickAction launches; [transition] is (next status, button label). */
class ChangeOrderStatus(
    private val viewModel: DriverViewModel,
    private val order: Order,
    private val transition: Pair<*, *>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.changeOrderStatus(order, transition.first as String)
}
