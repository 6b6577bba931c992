package ru.allelin.driver

import android.animation.ValueAnimator
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.order.screens.PreferencesStore
import app.order.ui.CountPulseState
import app.order.ui.OrderCountBadge
import app.order.ui.OverlayDismisser
import app.order.ui.OverlayPermissions
import app.order.ui.OverlayTouchListener
import app.order.ui.ViewAnimationUpdater
import app.order.ui.pollOverlay
import app.update.AlertNotifier
import app.update.ApiProvider
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The floating order widget: a round badge over other apps with the number of orders in the feed.
 * It can be dragged ([OverlayTouchListener]); a tap opens the orders screen. The number comes from
 * [OverlayPermissions.progressFlow] ([OverlayDismisser]), which the feed refresh of the app and
 * this service's own polling ([pollOverlay]) fill.
 */
class OrderOverlayService : Service() {
    var windowManager: WindowManager? = null
    var layoutParams: WindowManager.LayoutParams? = null

    @JvmField
    var counter: OrderCountBadge? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).roundToInt()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Started with startForegroundService, so the notification comes first.
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Виджет заказов", NotificationManager.IMPORTANCE_MIN).apply {
                setShowBadge(false)
            },
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("Виджет заказов включён")
            .setOngoing(true)
            .setContentIntent(AlertNotifier.buildContentIntent(this, false))
            .build()
        val type = if (Build.VERSION.SDK_INT >= 34) ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE else 0
        val started = runCatching { ServiceCompat.startForeground(this, FOREGROUND_ID, notification, type) }.isSuccess
        if (!started || !OverlayPermissions.isOverlayPermissionGranted(this)) {
            stopSelf()
            return
        }
        val wm = getSystemService(WindowManager::class.java) ?: run { stopSelf(); return }
        val size = dpToPx(56f)
        val inset = dpToPx(8f)
        val metrics = resources.displayMetrics
        // The position is kept as fractions of the free screen area, as OverlayTouchListener
        // saves it; without one the badge starts at the right edge, a third of the way down.
        val prefs = getSharedPreferences("allelin", Context.MODE_PRIVATE)
        val params = WindowManager.LayoutParams(
            size,
            size,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            x = inset + (prefs.getFloat("overlayX", 1f) * (metrics.widthPixels - size - 2 * inset).coerceAtLeast(1)).roundToInt()
            y = inset + (prefs.getFloat("overlayY", 0.33f) * (metrics.heightPixels - size - 2 * inset).coerceAtLeast(1)).roundToInt()
        }
        val badge = OrderCountBadge(this)
        badge.count = OverlayPermissions.progressFlow.value.count
        badge.setOnTouchListener(
            OverlayTouchListener(
                this,
                Ref.FloatRef(),
                Ref.FloatRef(),
                Ref.IntRef(),
                Ref.IntRef(),
                Ref.BooleanRef(),
                ViewConfiguration.get(this).scaledTouchSlop.toFloat(),
                size,
                badge,
                wm,
            ),
        )
        if (runCatching { wm.addView(badge, params) }.isFailure) {
            stopSelf()
            return
        }
        windowManager = wm
        layoutParams = params
        counter = badge
        scope.launch { OverlayDismisser(this@OrderOverlayService)() }
        scope.launch { pollOverlay(this@OrderOverlayService) }
    }

    /** Shows the new number; when it grew, the badge pulses once. */
    fun onProgress(state: CountPulseState) {
        val badge = counter ?: return
        val before = badge.count
        badge.count = state.count
        if (state.pulse > 0 && state.count > before) {
            ValueAnimator.ofFloat(1.0f, 1.18f, 1.0f).apply {
                duration = 420L
                addUpdateListener(ViewAnimationUpdater(badge, 0))
                start()
            }
            ValueAnimator.ofFloat(0.55f, 0.0f).apply {
                duration = 900L
                addUpdateListener(ViewAnimationUpdater(badge, 1))
                start()
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        counter?.let { badge -> runCatching { windowManager?.removeView(badge) } }
        counter = null
        layoutParams = null
        windowManager = null
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "allelin_overlay"
        private const val FOREGROUND_ID = 7002

        /**
         * Reads the feed and passes the number of its orders on; without a session, or when the
         * request fails, the number stays as it is.
         */
        suspend fun refreshOverlay(service: OrderOverlayService) {
            val app = service.application as? ApiProvider ?: return
            if (PreferencesStore(service).getString("token") == null) return
            val feed = runCatching { app.api.getFeed() }.getOrNull() ?: return
            OverlayPermissions.setProgressStep(feed.orders.size)
        }
    }
}
