package app.update

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Keeps a gesture that starts on the map with the map: while the finger is down, the parents
 * (scrolling Compose containers around the AndroidView) may not take the touch stream over.
 * Returns false, so the MapView still handles the touch itself.
 */
class MapTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val held = event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL
        view.parent?.requestDisallowInterceptTouchEvent(held)
        return false
    }
}
