package app.state

/**
 * Moments (SystemClock.elapsedRealtime ms, 0 = none) the order timers count from: when the
 * current order went dead and when the driver last refused an order.
 */
object OrderTimers {
    @Volatile @JvmStatic var orderDeadSinceMs: Long = 0L
    @Volatile @JvmStatic var lastRefusedOrderMs: Long = 0L
}
