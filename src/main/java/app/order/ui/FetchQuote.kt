/*
 * Fetches route points for an order and stores them only if chatFilter still equals key, so a late
 * reply to an older request is dropped.
 */
package app.order.ui

import ru.allelin.core.Order
import kotlin.coroutines.cancellation.CancellationException

// Загружает точки маршрута и сохраняет их, если ключ всё ещё актуален.
internal suspend fun DriverViewModel.fetchQuote(key: String, order: Order) {
    val points = try {
        val inTrip = order.status == "IN_PROGRESS"
        val pickupLat = order.pickupLat
        val pickupLng = order.pickupLng
        var fromLat = pickupLat
        var fromLng = pickupLng
        // A waiting order routes to pickup, while an in-progress one routes to dropoff through
        // waypoints, starting from the profile position when it is known.
        val toLat = if (inTrip) order.dropoffLat else pickupLat
        val toLng = if (inTrip) order.dropoffLng else pickupLng
        getProfile()?.lat?.let { fromLat = it }
        getProfile()?.lng?.let { fromLng = it }
        val waypoints = if (inTrip) order.waypoints ?: emptyList() else emptyList()
        api.getRoute(fromLat, fromLng, toLat, toLng, waypoints).points
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        emptyList()
    }
    if (chatFilter == key) {
        allChats.value = points
    }
}
