/*
 * POSTs a no-show for the order and refreshes; on failure, its message or a fallback becomes the
 * SOS text.
 */
package app.order.ui

import ru.allelin.core.Order

internal suspend fun noShowCoroutine(vm: DriverViewModel, order: Order) {
    runCatching {
        vm.api.request("/mobile/driver/orders/${order.orderId}/noshow", "POST", "{}")
        vm.refreshAll(false)
    }.onFailure {
        vm.setSosText(it.message ?: "Не удалось отметить неявку")
    }
}
