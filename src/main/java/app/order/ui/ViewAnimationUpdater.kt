/*
 * Pushes each animation frame's value into an OverlayCounter, as progress when mode is 0 and as
 * scale otherwise, then invalidates it so it redraws.
 */
package app.order.ui

import android.animation.ValueAnimator

internal class ViewAnimationUpdater(
    private val view: OverlayCounter,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, because any other type makes this cast throw.
        val value = animation.animatedValue as Float
        // Mode 0 drives the progress, any other mode the scale
        if (mode == 0) {
            view.setProgress(value)
        } else {
            view.setScale(value)
        }
        view.invalidate()
    }
}
