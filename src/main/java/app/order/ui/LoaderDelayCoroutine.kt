/*
 * Animates the animator linearly down to zero over 12,000 ms when isProximity is true, or 5,200 ms
 * otherwise, then removes the notice's order from the view model's queue.
 */
package app.order.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

suspend fun loaderDelay(
    proximityAnimator: Animatable<Float, AnimationVector1D>,
    isProximity: Boolean,
    viewModel: DriverViewModel,
    item: CancellationNotice
) {
    proximityAnimator.animateTo(
        0f,
        animationSpec = tween(
            durationMillis = if (isProximity) 12_000 else 5_200,
            easing = LinearEasing,
        ),
    )
    // animateTo suspends until the animation ends, and it throws if cancelled, so a cancelled
    // countdown leaves the item queued.
    viewModel.removeFromQueue(item.orderId)
}
