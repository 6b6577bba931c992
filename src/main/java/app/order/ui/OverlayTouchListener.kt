/*
 * Lets the user drag the floating order overlay and tap it to open the orders screen. Down records
 * the touch origin and window position in the passed-in Ref holders. Moves past the slop
 * reposition the window within screen bounds. Release either launches MainActivity on a tap, or
 * snaps the window to the nearest side and saves the position.
 */
package app.order.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.jvm.internal.Ref
import ru.allelin.driver.MainActivity
import ru.allelin.driver.OrderOverlayService
import kotlin.math.abs
import kotlin.math.roundToInt

class OverlayTouchListener(
    private val service: OrderOverlayService,
    private val downRawX: Ref.FloatRef,
    private val downRawY: Ref.FloatRef,
    private val startX: Ref.IntRef,
    private val startY: Ref.IntRef,
    private val dragged: Ref.BooleanRef,
    private val touchSlop: Float,
    private val margin: Int,
    private val overlayView: OverlayCounter,
    private val windowManager: WindowManager
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Without the service's layout params there is nothing to move, so the event is left
        // unconsumed.
        val lp = service.layoutParams ?: return false
        
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX.element = event.rawX
                downRawY.element = event.rawY
                startX.element = lp.x
                startY.element = lp.y
                dragged.element = false
                // Returning true on down is what lets this listener receive the following move and
                // up events.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX.element
                val dy = event.rawY - downRawY.element
                // Slop uses summed axis distances: dx 5 and dy 4 give 9, which must exceed
                // touchSlop. Once set, dragged stays true until the next down.
                if (!dragged.element && (abs(dx) + abs(dy) > touchSlop)) {
                    dragged.element = true
                }
                if (dragged.element) {
                    val screenW = service.resources.displayMetrics.widthPixels
                    val screenH = service.resources.displayMetrics.heightPixels
                    val m = service.dpToPx(8f)
                    
                    lp.x = (startX.element + dx).toFloat().let {
                            val minX = m.toFloat()
                            // X stays between the 8dp inset and the screen width minus margin and
                            // inset. If the screen is too narrow for that range, the window is
                            // pinned at the inset.
                            val maxX = (screenW - margin - m).toFloat()
                            if (maxX < minX) minX else it.coerceIn(minX, maxX)
                        }
                        .roundToInt()

                    lp.y = (startY.element + dy).toFloat().let {
                            val minY = m.toFloat()
                            val maxY = (screenH - margin - m).toFloat()
                            if (maxY < minY) minY else it.coerceIn(minY, maxY)
                        }
                        .roundToInt()

                    runCatching { windowManager.updateViewLayout(overlayView, lp) }
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release without a drag counts as a tap; a cancel without a drag does nothing.
                if (!dragged.element) {
                    if (event.actionMasked == MotionEvent.ACTION_UP) runCatching {
                        service.startActivity(
                            Intent(service, MainActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                .putExtra("open", "orders")
                        )
                    }
                    return true
                }

                val animTarget = service.windowManager ?: return true
                val screenW = service.resources.displayMetrics.widthPixels
                val screenH = service.resources.displayMetrics.heightPixels
                val paddingPx = service.dpToPx(8f)
                val centerX = lp.x + (overlayView.width / 2f)
                // The window centre picks the side: on a 1080px screen a centre at 500 snaps left
                // to the inset, and a centre at 600 snaps right to width minus view width minus
                // inset.
                val snapX = if (centerX <= screenW / 2f) {
                    paddingPx.toFloat()
                } else {
                    (screenW - overlayView.width - paddingPx).toFloat()
                }

                // Over 180 ms, OverlayAnimListener moves lp.x from its current value to snapX.
                ValueAnimator.ofFloat(lp.x.toFloat(), snapX).apply {
                    duration = 180
                    addUpdateListener(OverlayAnimListener(lp, this, animTarget, overlayView))
                    start()
                }

                // Store the snapped position as fractions of the free screen area
                val frac = ((snapX - paddingPx) / (screenW - overlayView.width - (2 * paddingPx)).coerceAtLeast(1))
                    .coerceIn(0f, 1f)
                // Example: a screen height of 2000, view height 200, inset 20 and lp.y of 920 give
                // 900 / 1760 ≈ 0.51. Because the divisor is at least 1, a view as tall as the free
                // area cannot divide by zero.
                val yFrac = ((lp.y - paddingPx).toFloat() / (screenH - overlayView.height - (2 * paddingPx)).coerceAtLeast(1))
                    .coerceIn(0f, 1f)
                // The saved values come from snapX, the animation's end point, so they hold the
                // final position while the animation is still running.
                service.applicationContext.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                    .edit()
                    .putFloat("overlayX", frac)
                    .putFloat("overlayY", yFrac)
                    .apply()
                    
                return true
            }
        }
        return false
    }
}
