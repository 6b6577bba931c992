package app.order.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.allelin.driver.OrderOverlayService

// Refreshes the overlay right away, then every 15 seconds until cancelled.
suspend fun CoroutineScope.pollOverlay(service: OrderOverlayService) {
    OrderOverlayService.refreshOverlay(service)
    // Ends only through cancellation, which delay throws on, or when refreshOverlay throws.
    while (true) {
        delay(15_000)
        OrderOverlayService.refreshOverlay(service)
    }
}
