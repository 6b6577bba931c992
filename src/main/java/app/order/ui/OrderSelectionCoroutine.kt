/*
 * Fetches the order feed with retries and keeps only orders whose status has a priority. Among
 * those, the lowest statusPriority becomes current and the best of the rest becomes pending. It
 * reloads chats when the current order's id, status, waypoint count or coarse location changes. It
 * also compares an id:status tab key with the previous run to cancel alerts, switch currentRoute
 * and sound an arrival alert. A failed fetch is ignored here and leaves all state unchanged.
 */
package app.order.ui

import androidx.lifecycle.viewModelScope
import app.update.AlertNotifier
import app.update.AlertSoundPlayer
import app.update.VoiceAnnouncer
import kotlinx.coroutines.launch

internal suspend fun DriverViewModel.fetchAndSelectOrder() {
    runWithRetry { apiService.getOrders() }
        .onSuccess { feed ->
            val important = feed.filter { status ->
                status.status in statusPriorities.keys
            }
            // Ties keep the first order in feed order, and an empty list gives null.
            val newCurrent = important.minByOrNull { statusPriority(it.status) }
            currentOrder.value = newCurrent
            // Pending excludes the current order by id, so with only one important order pending
            // becomes null.
            pendingOrder.value = important
                .filter { it.orderId != currentOrder.value?.orderId }
                .minByOrNull { statusPriority(it.status) }
            val latest = currentOrder.value
            val p = profile
            // Coordinates are scaled by 80 and truncated, so 55.01 gives 4400 and 55.02 gives
            // 4401, and smaller moves inside one bucket do not change the filter. A missing
            // profile counts as 0 and 0.
            val loc = ((p?.lat ?: 0.0) * 80).toInt() to ((p?.lng ?: 0.0) * 80).toInt()
            val newFilter = latest?.let { current ->
                "${current.orderId}:${current.status}:${current.waypoints?.size ?: 0}:$loc"
            }.orEmpty()
            // Having no current order gives an empty key, so chats are cleared once and stay
            // cleared until an order appears.
            if (newFilter != chatFilter) {
                chatFilter = newFilter
                if (latest == null) {
                    allChats.value = emptyList()
                } else viewModelScope.
launch { loadOrderChats(newFilter, latest) }
            }
            val currentTab = latest?.let { "${it.orderId}:${it.status}" }.orEmpty()
            // The first run only records the key, so an order already present at start raises no
            // alerts and no route change.
            if (!tabInitialized) {
                tabInitialized = true
                this@fetchAndSelectOrder.currentTab = currentTab
            } else if (
                this@fetchAndSelectOrder.currentTab != currentTab
            ) {
                // The id is the text before the first colon, and an empty previous key yields an
                // empty id.
                val prevOrderId = this@fetchAndSelectOrder.currentTab.substringBefore(':')
                this@fetchAndSelectOrder.currentTab = currentTab
                if (prevOrderId.isNotEmpty() && prevOrderId != latest?.orderId) {
                    AlertNotifier.cancelAlert(context, "chat")
                    // The order that left was cancelled: its notice (showCancelledOrderNotification) tells so.
                    viewModelScope.launch {
                        runCatching { api.getOrderStatus(prevOrderId) }.getOrNull()?.takeIf { it.status == "CANCELLED" }?.let {
                            nextOffer.value = CancellationNotice(it.id, it.number, it.cancelReason, it.cancelledBy, it.cancelledAt)
                        }
                    }
                }
                // A status change on the same order reaches neither branch and only updates
                // currentTab.
                if (latest == null) {
                    AlertNotifier.cancelAlert(context, "chat")
                    if (prevOrderId.isNotEmpty()) {
                        // When the order is lost, only the work route falls back to orders; any
                        // other route is kept.
                        currentRoute =
                            if (currentRoute == "work") "orders" else currentRoute
                    }
                } else if (prevOrderId != latest.orderId) {
                    // A different order became current, so the air alert and that order's auto
                    // alert are cleared, then sound, voice and vibration follow only if the user
                    // is attentive.
                    AlertNotifier.cancelAlert(context, "air")
                    AlertNotifier.cancelAlert(context, "auto-${latest.orderId}")
                    currentRoute = "work"
                    if (AlertNotifier.isUserAttentive(AlertNotifier.appContext)) {
                        AlertSoundPlayer.playConfiguredOrderSound(context)
                        VoiceAnnouncer.announce(context, "Заказ ваш")
                        AlertNotifier.vibrate(context, false)
                    }
                }
            }
        }
}

/** The block that LaunchCoroutine launches to pick the current order (see [fetchAndSelectOrder]). */
class OrderSelectionCoroutine(
    private val viewModel: DriverViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.fetchAndSelectOrder()
}
