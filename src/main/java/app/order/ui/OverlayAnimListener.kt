/*
 * On each frame, writes the rounded Float animated value to params.x and reapplies the view's
 * layout; any layout failure is swallowed, so the animation keeps running.
 */
package app.order.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.WindowManager
import kotlin.math.roundToInt

class OverlayAnimListener(
    val params: WindowManager.LayoutParams,
    close: ValueAnimator,
    val windowManager: WindowManager,
    val view: View,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        params.x = (animation.animatedValue as Float).roundToInt()
        runCatching { windowManager.updateViewLayout(view, params) }
    }
}
