package app.order.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/**
 * The floating widget's round badge: the number of orders in the feed. [setProgress] scales the
 * badge for the pulse when the number grows, [setScale] sets the fading halo around it.
 */
class OrderCountBadge(context: Context) : View(context) {
    var count: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /** Size factor of the badge, 1 at rest. */
    private var progress = 1f

    /** Opacity of the halo, 0 at rest. */
    private var scale = 0f

    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x2F, 0x80, 0xED) }
    private val halo = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x2F, 0x80, 0xED) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }

    fun setProgress(value: Float) {
        progress = value
        invalidate()
    }

    fun setScale(value: Float) {
        scale = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val full = minOf(width, height) / 2f
        // The halo fills the view; the badge at rest takes 80 % of it, so the pulse has room.
        if (scale > 0f) {
            halo.alpha = (scale * 255).toInt().coerceIn(0, 255)
            canvas.drawCircle(cx, cy, full, halo)
        }
        val radius = full * 0.8f * progress.coerceAtMost(1f / 0.8f)
        canvas.drawCircle(cx, cy, radius, fill)
        text.textSize = radius * 0.9f
        canvas.drawText(count.toString(), cx, cy - (text.descent() + text.ascent()) / 2f, text)
    }
}

/** The badge, as the touch and animation code names it. */
typealias OverlayCounter = OrderCountBadge
