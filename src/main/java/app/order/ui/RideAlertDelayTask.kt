/*
 * Blinks an order alert view while the alert is fresh, then drops the order's category entry;
 * stale or non-recent alerts are dropped without blinking.
 */
package app.order.ui

import android.os.SystemClock
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import kotlinx.coroutines.CoroutineScope
import ru.allelin.core.Order

class RideAlertDelayTask(
    private val startTime: Long?,
    private val recent: Boolean,
    private val viewModel: DriverViewModel,
    private val order: Order,
    private val view: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a start time nothing is removed or animated.
        val started = startTime ?: return
        // Blink only while the alert is still fresh (within 20 s)
        if (!recent || SystemClock.elapsedRealtime() - started > 20_000L) {
            // E.g. started at 10_000, now 35_000: 25_000 > 20_000, so it is dropped at once.
            viewModel.removeOrderCategory(started, order.orderId)
            return
        }
        try {
            view.animateTo(1f, keyframes { durationMillis = 1100; 0f at 0; 1f at 90; 0f at 300; 1f at 420; 0f at 630; 1f at 750; 0f at 1100 })
            // Reached only if the animation completes without throwing.
            viewModel.removeOrderCategory(started, order.orderId)
        } finally {
            view.snapTo(0f)
        }
    }
}
