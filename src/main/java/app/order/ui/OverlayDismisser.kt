package app.order.ui

import ru.allelin.driver.OrderOverlayService

/** Forwards every value of the shared flow to the overlay service; never returns. */
class OverlayDismisser(
    private val service: OrderOverlayService
) {
    /**
     * Collecting a shared flow never completes, so this suspends until its coroutine is cancelled.
     */
    suspend operator fun invoke(): Nothing = OverlayPermissions.progressFlow.collect {
        service.onProgress(it)
    }
}
