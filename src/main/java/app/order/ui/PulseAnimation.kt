/*
 * Loops value from 0 to 1 and back, 850 ms each way, while both flags hold; only cancelling the
 * caller ends the loop, and otherwise value snaps to 0.
 */
package app.order.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

// Бесконечная пульсация 0 ↔ 1, пока оба флага включены; иначе значение сбрасывается в 0.
internal suspend fun pulseAnimation(enabled: Boolean, alternate: Boolean, value: Animatable<Float, AnimationVector1D>) {
    if (enabled && alternate) {
        while (true) {
            value.animateTo(1f, tween(850))
            value.animateTo(0f, tween(850))
        }
    } else {
        value.snapTo(0f)
    }
}
