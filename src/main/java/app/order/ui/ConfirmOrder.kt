/*
 * Confirms a preliminary order through the API, clearing pending-order state and refreshing on
 * success, or showing the error in routeText.
 */
package app.order.ui

import ru.allelin.core.Order

internal suspend fun DriverViewModel.confirmPreliminaryOrder(order: Order) {
    isOrderPicked.value = true
    routeText.value = ""
    // Order id plus prompt time; stored as lastSearchText only after a successful confirm.
    val searchKey = "${order.orderId}:${order.preliminaryPromptAt}"
    runCatching {
        api.confirmPreliminary(order.orderId)
    }.onSuccess {
        lastSearchText = searchKey
        pendingOrder.value = null
        lastOrderKey = ""
        currentRoute = "work"
        selectedPlate.value = null
        refreshAll(false)
    }.onFailure {
        routeText.value = it.message ?: "Не удалось подтвердить предзаказ"
    }
    isOrderPicked.value = false
}
