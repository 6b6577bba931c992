package ru.allelin.driver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.update.AlertNotifier
import app.update.OrderUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.order.screens.PreferencesStore
import app.order.ui.declinedHere
import app.state.OrderTimers
import service.ServiceControl
import tracking.TripMetricsRecorder
import util.MathUtils

/**
 * Фоновый сервис «На линии».
 *
 * Пока водитель на линии:
 *  - foreground-нотификация (тип location);
 *  - слушает GPS/network и шлёт геопозицию на сервер;
 *  - проверяет фид, ищет НОВЫЕ автораспределённые заказы и показывает на них
 *    уведомление с кнопкой «Взять».
 * Останавливается по intent `LINE_STOP` либо без разрешения на геолокацию.
 */
class LineService : Service(), LocationListener {

    /** Скоуп на весь жизненный цикл сервиса (IO — сеть + локация). */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Job периодической отправки геопозиции. */
    private var locationJob: Job? = null

    /** Job периодической проверки фида на новые автозаказы. */
    private var ordersJob: Job? = null

    /** Время последней отправки геопозиции (elapsedRealtime). */
    private var lastUpdateTime = 0L

    /** Подписан ли сервис на обновления LocationManager. */
    private var listening = false

    /** Снят ли первый снимок фида («базовая линия»). */
    private var appendPaddingBottom = false

    /** Заказы из последнего снимка фида; служит и монитором синхронизации. */
    private val knownOrderIds = LinkedHashSet<String>()

    /**
     * Both an explicit stop request and a lost location permission end the service before any
     * foreground notification or location request is made.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "ru.allelin.driver.LINE_STOP" || !MathUtils.hasLocationPermission(this)) {
            stopSelf()
            return START_NOT_STICKY
        }
        getSystemService(NotificationManager::class.java)?.apply {
            createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    "На линии",
                    NotificationManager.IMPORTANCE_LOW,
                ).apply {
                    description = "Показывается, пока вы на линии и приложение передаёт геопозицию"
                    setShowBadge(false)
                },
            )
        }

        val notification =
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("Вы на линии")
                .setContentText(
                    "Demo Cab передаёт геопозицию, чтобы вам приходили заказы рядом",
                )
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setContentIntent(AlertNotifier.buildContentIntent(this, false))
                .build()

        val androidNotificationType =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            } else {
                0
            }
        // If startForeground throws, the service stops instead of running without its
        // notification.
        val foregroundStarted = runCatching {
            ServiceCompat.startForeground(this, FOREGROUND_ID, notification, androidNotificationType)
        }.isSuccess
        if (!foregroundStarted) {
            stopSelf()
            return START_NOT_STICKY
        }

        TripMetricsRecorder.zero = true
        TripMetricsRecorder.serviceStartedAt = SystemClock.elapsedRealtime()

        // Стартовая позиция: последний известный фикс, если он свежий (≤2 мин).
        if (!listening) {
            // listening becomes true only after one provider is registered, so if neither
            // registers, the next start command tries again.
            val lm = getSystemService(LocationManager::class.java)
            if (lm != null) {
                listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { provider ->
                    runCatching {
                        if (!lm.isProviderEnabled(provider)) return@runCatching
                        lm.getLastKnownLocation(provider)?.let { loc ->
                            if (System.currentTimeMillis() - loc.time < 120_000) {
                                TripMetricsRecorder.latitude = loc.latitude
                                TripMetricsRecorder.longitude = loc.longitude
                                TripMetricsRecorder.lastFixTime = SystemClock.elapsedRealtime()
                            }
                        }
                        // Обновления приходят на главный поток.
                        lm.requestLocationUpdates(provider, 5_000, 0f, this, Looper.getMainLooper())
                        // Registering the same listener again is skipped on later start commands
                        // because this flag stays set until onDestroy.
                        listening = true
                    }
                }
            }
        }
        // Периодическая отправка геопозиции.
        if (locationJob == null) {
            // The null check keeps repeated start commands from launching a second loop.
            // force=true means this loop sends every 5 s whatever onLocationChanged has already
            // sent.
            locationJob = scope.launch {
                while (true) {
                    sendLocation(true)
                    delay(5_000L)
                }
            }
        }
        // Уведомления по НОВЫМ автозаказам.
        if (ordersJob == null) {
            ordersJob = scope.launch {
                while (true) {
                    refreshOrders()
                    delay(5_000L)
                }
            }
        }
        // START_STICKY lets the system recreate the service with a null intent, which is not
        // treated as a stop, though the permission check still runs.
        return START_STICKY
    }

    /**
     * Проверяет фид; при появлении НОВОГО автозаказа показывает на нём уведомление
     * с кнопкой «Взять» ([AlertNotifier.showAlert]). Первый снимок — «базовая линия»,
     * уведомления не шлём. Уведомления по заказам, пропавшим из фида, снимаются.
     * Ошибки сети глотаем — следующая проверка повторит.
     */
    suspend fun refreshOrders() {
        // While this returns true, the feed is not read and knownOrderIds keeps its old snapshot,
        // so orders that appeared meanwhile count as new on the next pass.
        if (AlertNotifier.isUserAttentive(AlertNotifier.appContext)) return
        val app = application as? DriverApplication ?: return
        if (PreferencesStore(this).getString("token") == null) return
        val feed = runCatching { app.api().getFeed() }.getOrNull() ?: return
        // Only orders reserved by this driver that have a reservedAt value, and not declined here, can raise an alert.
        val candidates = feed.orders.filter { it.reservedByMe && it.reservedAt != null && !declinedHere(it) }
        val ids = candidates.map { it.orderId }.toSet()
        val visibleIds =
            synchronized(knownOrderIds) {
                // The first snapshot only sets the baseline and returns without alerts, so orders
                // that already exist at start never notify.
                if (!appendPaddingBottom) {
                    appendPaddingBottom = true
                    knownOrderIds.clear()
                    knownOrderIds.addAll(ids)
                    return
                }
                // clears holds ids new since the last snapshot and gone holds ids that dropped
                // out; e.g. old {A,B}, new {B,C} gives clears {C}, gone {A}.
                val clears = ids - knownOrderIds
                val gone = knownOrderIds - ids
                knownOrderIds.clear()
                knownOrderIds.addAll(ids)
                clears to gone
            }
        visibleIds.second.forEach {
            // The "auto-" prefix matches the tag given to showAlert for the same order.
            AlertNotifier.setActivated(this, "auto-$it")
        }
        if (visibleIds.first.isEmpty()) return
        visibleIds.first.forEach { id ->
            val o = candidates.firstOrNull { it.orderId == id } ?: return@forEach
            AlertNotifier.showAlert(
                context = this,
                title = "Заказ рядом",
                text = "Подача: ${OrderUtils.cleanAddress(o.pickupAddress)}",
                tag = "auto-$id",
                action =
                    "Взять" to
                        PendingIntent.getBroadcast(
                            this,
                            id.hashCode(),
                            TripMetricsRecorder.acceptIntent(this, id),
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                        ),
            )
        }
    }

    /** Отправляет свежую геопозицию на сервер не чаще раза в 5 с (force — без ограничения). */
    internal fun sendLocation(force: Boolean) {
        val now = SystemClock.elapsedRealtime()
        // Calls from onLocationChanged pass force=false and send only if 5 s have passed since the
        // last send.
        if (!force && now - lastUpdateTime < 5_000L) return

        val latitude = TripMetricsRecorder.latitude
        val longitude = TripMetricsRecorder.longitude
        val latLng =
            if (latitude != null && longitude != null &&
                SystemClock.elapsedRealtime() - TripMetricsRecorder.lastFixTime <= LOCATION_MAX_AGE_MS
            ) {
                latitude to longitude
            } else {
                null
            }
        // The GPS warning counts from the last fix (from the start while none came); ElapsedMinutesUpdater
        // shows it once fixes have stopped for 5 minutes.
        OrderTimers.orderDeadSinceMs = TripMetricsRecorder.lastFixTime.takeIf { it > 0L } ?: TripMetricsRecorder.serviceStartedAt
        if (latLng == null) return

        val app = application as? DriverApplication ?: return
        // Without a token the service stops itself rather than keep sending.
        if (PreferencesStore(this).getString("token") == null) {
            stopSelf()
            return
        }
        // The timestamp is set before the request finishes, so a failed send still counts for
        // throttling; errors are swallowed.
        lastUpdateTime = now
        scope.launch {
            runCatching { app.api().lineOn(latLng) }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        runCatching { getSystemService(LocationManager::class.java)?.removeUpdates(this) }
        listening = false
        // Shared recorder state is reset so later readers do not see coordinates from a stopped
        // session.
        TripMetricsRecorder.zero = false
        TripMetricsRecorder.latitude = null
        TripMetricsRecorder.longitude = null
        TripMetricsRecorder.lastFixTime = 0L
        TripMetricsRecorder.serviceStartedAt = 0L
        OrderTimers.orderDeadSinceMs = 0L
        // Cancelling the scope ends both polling loops and any send still in flight.
        scope.cancel()
        super.onDestroy()
    }

    override fun onLocationChanged(location: Location) {
        TripMetricsRecorder.latitude = location.latitude
        TripMetricsRecorder.longitude = location.longitude
        TripMetricsRecorder.lastFixTime = SystemClock.elapsedRealtime()
        sendLocation(false)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit

    override fun onProviderEnabled(provider: String) = Unit

    override fun onProviderDisabled(provider: String) = Unit

    companion object {
        private const val CHANNEL_ID = "allelin_line"
        private const val FOREGROUND_ID = 7001

        /** Фикс считаем свежим не дольше, чем этот возраст (мс). */
        private const val LOCATION_MAX_AGE_MS = 600_000L

        /** Restarts the service, so location updates are requested anew. */
        fun restartGps(context: android.content.Context) {
            ServiceControl.stop(context)
            ServiceControl.start(context)
        }
    }
}
