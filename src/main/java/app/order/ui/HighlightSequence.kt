/*
 * Plays a brief gloss pulse when the step index moves forward, and records the index in previous
 * so the next call compares against it.
 */
package app.order.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState

// Короткая подсветка при переходе к следующему шагу (кроме статуса "done").
internal suspend fun highlightSequence(
    index: Int, status: String, currentEnabled: Boolean, glossScale: Animatable<Float, AnimationVector1D>,
    glossAlpha: Animatable<Float, AnimationVector1D>, previous: MutableIntState
) {
    val old = previous.intValue
    previous.intValue = index
    // Needs a non-negative previous index and a strictly larger new one, so done or disabled steps
    // get no highlight.
    if (old >= 0 && index > old && status != "done" && currentEnabled) {
        try {
            glossScale.animateTo(
                1.02f,
                spring(dampingRatio = 0.5f, stiffness = 400f)
            )
            glossAlpha.animateTo(1f, tween(120))
            glossAlpha.animateTo(0f, tween(650))
            glossScale.animateTo(1f, spring(dampingRatio = 1f, stiffness = 400f))
        } finally {
            // Snaps both values back to rest even if the coroutine is cancelled mid-animation.
            glossScale.snapTo(1f)
            glossAlpha.snapTo(0f)
        }
    }
}
