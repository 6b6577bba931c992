package app.order.ui

import ru.allelin.core.Order

class QuoteFetcher(
    private val viewModel: DriverViewModel,
    private val zoneId: Order
) {
    /** Requests the route for the order and stores its points; failures are ignored. */
    suspend operator fun invoke() {
        // The route has no intermediate points. On any failure the previous zoneList stays
        // unchanged.
        val r = runCatching {
            viewModel.api.getRoute(zoneId.pickupLat, zoneId.pickupLng, zoneId.dropoffLat, zoneId.dropoffLng, emptyList()).points
        }.getOrNull()
        if (r != null) viewModel.zoneList.value = r
    }
}
