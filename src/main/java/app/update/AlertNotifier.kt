/*
 * Builds and posts the app's alert notifications and manages the versioned channels they use.
 * showAlert maps a tag prefix to one of the three channel ids returned by createChannels. It skips
 * order-kind alerts while the user is attentive, drops repeats of the same title and text under
 * one tag within 5 seconds through the synchronized recentAlerts map, and decides whether the
 * alert is loud before posting it. createChannels recreates all three channels under a new version
 * number when the sound-settings signature changes, when the orders channel is missing or when
 * forced, and then requests do-not-disturb bypass for the order and preliminary channels.
 * cancelAlert clears a tag from the same dedup map, so that tag can be shown again at once.
 */
package app.update

import android.app.ActivityManager
import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import androidx.core.app.NotificationCompat
import app.order.ui.orderAction
import app.settings.AlertSettings
import kotlinx.coroutines.coroutineScope
import ru.allelin.core.VoPushService

/**
 * Уведомления об алертах (новый заказ, предложение заказа): каналы, показ, отбой.
 */
object AlertNotifier {

    /**
     * Always holds an application context, because showAlert stores context.applicationContext on
     * each call. It stays null until the first showAlert. Volatile makes the write visible to
     * other threads.
     */
    @Volatile
    @JvmField
    var appContext: Context? = null

    /** Дедуп показов: тэг → (заголовок + текст, время показа). */
    @JvmField
    val recentAlerts = LinkedHashMap<String, Pair<String, Long>>()

    /** The same dedup map, as the push service reads it. */
    val alertDedup get() = recentAlerts

    /**
     * true, если экран включён, не заблокирован и приложение на переднем плане.
     */
    @JvmStatic
    internal fun isUserAttentive(context: Context?): Boolean {
        // A null context skips the screen and lock checks, so only the process importance decides.
        if (context != null) {
            val power = context.getSystemService(PowerManager::class.java)
            // A missing PowerManager counts as passing. Only a screen that is actually
            // non-interactive returns false.
            if (power != null && !power.isInteractive) return false
            val keyguard = context.getSystemService(KeyguardManager::class.java)
            if (keyguard != null && keyguard.isKeyguardLocked) return false
        }
        // getMyMemoryState fills the passed object for this process. Importance values grow as a
        // process becomes less visible, so <= IMPORTANCE_FOREGROUND means foreground.
        val process = ActivityManager.RunningAppProcessInfo(); ActivityManager.getMyMemoryState(process)
        return process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    /** Разрешает перечисленным каналам звучать в режиме «Не беспокоить», если доступ к нему выдан. */
    @JvmStatic
    internal fun enableDndBypass(manager: NotificationManager, channelIds: List<String>) {
        // A failure reading the flag counts as no access.
        val granted = runCatching { manager.isNotificationPolicyAccessGranted }.getOrDefault(false)
        if (!granted) return // доступа «Не беспокоить» нет — обходить нечего
        for (id in channelIds) {
            // Ids without an existing channel are skipped, so this only acts after the channels
            // exist, which is the order createChannels follows.
            val channel = manager.getNotificationChannel(id) ?: continue
            if (channel.canBypassDnd()) continue
            // The changed channel object is handed back to createNotificationChannel. A failure is
            // logged with its id, and the loop goes on to the next id.
            runCatching { channel.setBypassDnd(true); manager.createNotificationChannel(channel) }
                .onFailure { Log.w("RideAlerts", "DND bypass для $id не включён", it) }
        }
    }

    /** Do-not-disturb for the alerts: off, on with the access that lets their channels through, or on and silencing them. */
    @JvmStatic
    internal fun dndState(manager: NotificationManager): CacheState = when {
        // INTERRUPTION_FILTER_ALL means do-not-disturb is off. Policy access is therefore only
        // consulted when some filter is active.
        manager.currentInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_ALL -> CacheState.OFF
        // A failed read counts as no access, which gives SILENT.
        runCatching { manager.isNotificationPolicyAccessGranted }.getOrDefault(false) -> CacheState.BYPASS_READY
        else -> CacheState.SILENT
    }

    /** Убирает тэг из локального дедупа и само уведомление с экрана. */
    @JvmStatic
    fun cancelAlert(context: Context, tag: String) {
        // Dropping the tag first lets a following showAlert with identical title and text pass the
        // 5-second duplicate check.
        synchronized(recentAlerts) { recentAlerts.remove(tag) }
        // Id 0 pairs with the tag exactly as showAlert posts tagged alerts. Any failure is
        // swallowed.
        runCatching { context.getSystemService(NotificationManager::class.java)?.cancel(tag, 0) }
    }

    /**
     * Открывает приложение по тапу на уведомление. `wakeOrder` кладёт extra `wake_order`
     * и использует иной requestCode, чтобы PendingIntent не совпадал с обычным.
     */
    @JvmStatic
    internal fun buildContentIntent(context: Context, wakeOrder: Boolean): PendingIntent? {
        // Without a launch intent there is no content intent, and showAlert then also never sets a
        // full-screen intent.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: return null
        // NEW_TASK is needed when starting from a non-activity context. SINGLE_TOP reuses the
        // activity already on top instead of stacking a new one.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (wakeOrder) launch.putExtra("wake_order", true)
        return PendingIntent.getActivity(
            context,
            if (wakeOrder) 1 else 0,
            launch,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    /**
     * Posts one alert through the channel chosen by its tag. Priority, category, loudness,
     * lock-screen visibility and full-screen display all come from the tag kind, whether the user
     * is attentive, and the stored sound settings. The dedup entry is recorded before the channel
     * check, so an alert dropped for a missing channel still blocks the same title and text under
     * that tag for 5 seconds.
     */
    @JvmStatic
    fun showAlert(
        context: Context,
        title: String?,
        text: String,
        /**
         * Тэг уведомления и ключ дедупа; префиксы (`chat`, `desk`, `news`, `air`, `order`,
         * `prelim-`, `auto-`) выбирают канал и громкость. `null` — показ под общим id.
         */
        tag: String?,
        /** Кнопка-действие уведомления. */
        action: Pair<CharSequence, PendingIntent>? = null,
        /** Крупная иконка уведомления. */
        largeIcon: android.graphics.Bitmap? = null,
        /** Подпись уведомления; пустая не ставится. */
        subText: String? = null,
        /** true — содержимое на экране блокировки скрыто за публичной версией. */
        persistent: Boolean = false,
    ) {
        appContext = context.applicationContext
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // Channels may be recreated here if the sound settings changed. The triple is ordered as
        // orders, messages, preliminary.
        val channels = createChannels(context, manager, false)
        // Чат, рабочий стол и новости идут каналом сообщений.
        val isChat = tag == "chat" || (tag?.startsWith("chat-") == true) ||
            tag == "desk" || (tag?.startsWith("desk-") == true) ||
            tag == "news" || (tag?.startsWith("news-") == true)
        // air, order and auto- tags are the order-kind alerts that are suppressed while attentive.
        // For example, "order-42" sets isCallout and goes to channels.first.
        val isDeadmile = tag == "air" || (tag?.startsWith("air-") == true)
        val isCallout = tag == "order" || (tag?.startsWith("order-") == true)
        val isPreliminaryQuestion = tag?.startsWith("prelim-") == true
        val isAutoCallout = tag?.startsWith("auto-") == true
        // Chat takes precedence. Any tag that is neither chat nor prelim-, including null, uses
        // the orders channel.
        val channelId = if (isChat) {
            channels.second
        } else if (isPreliminaryQuestion) {
            channels.third
        } else {
            channels.first
        }
        // Messages are always private on the lock screen, whatever persistent says.
        val contentHidden = persistent || isChat
        val contentIntent = buildContentIntent(context, wakeOrder = isAutoCallout)
        // Computed once and reused for suppression, loudness and priority.
        val attentive = isUserAttentive(context)
        // При открытом приложении уведомления о заказах не показываются.
        if (attentive && (isDeadmile || isCallout || isAutoCallout)) return
        // Одинаковое уведомление с тем же тэгом в течение 5 с не повторяется.
        val key = tag ?: "fallback"
        // The NUL separator keeps title "a" with text "bc" distinct from title "ab" with text "c".
        // A null title becomes the text "null".
        val sig = "${title}\u0000$text"
        val nowMs = System.currentTimeMillis()
        synchronized(recentAlerts) {
            val last = recentAlerts[key]
            // Example: the same signature under the same key at 1 000 ms and again at 4 000 ms is
            // dropped (3 000 < 5 000), but at 6 500 ms it is shown again. A different text under
            // the same key replaces the entry at once.
            if (last != null && last.first == sig && nowMs - last.second < 5_000L) return
            recentAlerts[key] = sig to nowMs
            // Pruning runs only past 100 entries and removes only entries older than 5 s, so the
            // map can still hold more than 100.
            if (recentAlerts.size > 100) {
                val cutoff = nowMs - 5_000L
                recentAlerts.entries.removeAll { it.value.second < cutoff }
            }
        }
        // Мелодия «-» в настройках — явный «без звука».
        val silent = when {
            // Each kind reads its own sound key. A stored "-" means silence, while a missing key
            // does not.
            isChat -> context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                .getString("alertSound_chat", null) == "-"
            isPreliminaryQuestion -> context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                .getString("alertSound_preliminary", null) == "-"
            else -> context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                .getString("alertSound_order", null) == "-"
        }
        val prefs = context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
        val loudNowMs = System.currentTimeMillis()
        // The default of 0 lets the first air alert pass the 20-second spacing.
        val lastLoudAirAt = prefs.getLong("alertLoudAirAt", 0L)
        // Громко: AUTO-предложение всегда, остальное — когда пользователь не в приложении;
        // «air» — не чаще раза в 20 с.
        val loudFallback = !silent && (
            isAutoCallout ||
                !attentive && (isChat || isPreliminaryQuestion || isCallout || isDeadmile && loudNowMs - lastLoudAirAt > 20_000L)
            )
        // Attentive order-kind alerts already returned above, so an auto- alert here is loud
        // unless silent, and attentive only affects chat and prelim- tags. Tags of no kind are
        // never loud. The air timestamp is written only when an air alert goes loud: loud at 0 s,
        // quiet at 15 s, loud again at 25 s.
        if (loudFallback && isDeadmile) {
            prefs.edit().putLong("alertLoudAirAt", loudNowMs).apply()
        }
        // Опт-аут через настройки: тумблер «Поднимать громкость до слышимой».
        if (loudFallback && context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                .getBoolean("alertBoostVolume", true)
        ) {
            // Volume is raised only for loud alerts, and only when the boost preference (true by
            // default) is set.
            AlertVolume.boostAlertVolume(context, false)
        }
        // Quiet alerts are silent and alert-once, so reposting the same tag makes no sound. Loud
        // ones can sound on every post.
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(text)
            // BigText раскрывает тело в полном виде.
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
            .setOngoing(false)
            .setOnlyAlertOnce(!loudFallback)
            .setSilent(!loudFallback)
            .setPriority(
                when {
                    // Loud alerts get MAX. Otherwise chat, or any alert while the user is away,
                    // gets HIGH. An attentive non-chat alert, such as a prelim- question, gets
                    // LOW.
                    loudFallback -> NotificationCompat.PRIORITY_MAX
                    isChat || !attentive -> NotificationCompat.PRIORITY_HIGH
                    else -> NotificationCompat.PRIORITY_LOW
                },
            )
            .setCategory(
                when {
                    // Chat stays MESSAGE even when loud. Loud non-chat alerts are CALL, and quiet
                    // ones are ALARM.
                    isChat -> NotificationCompat.CATEGORY_MESSAGE
                    loudFallback -> NotificationCompat.CATEGORY_CALL
                    else -> NotificationCompat.CATEGORY_ALARM
                },
            )
            .setContentIntent(contentIntent)
            .setVisibility(
                if (contentHidden) {
                    // PRIVATE shows the public version built below, instead of the content, on a
                    // secure lock screen.
                    NotificationCompat.VISIBILITY_PRIVATE
                } else {
                    NotificationCompat.VISIBILITY_PUBLIC
                },
            )
            .also { builder ->
                // На экране блокировки вместо содержимого — общий текст.
                if (contentHidden) {
                    // A separate minimal notification on the same channel, with generic text that
                    // depends only on whether this is chat.
                    builder.setPublicVersion(
                        NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(android.R.drawable.ic_dialog_info)
                            .setContentTitle("Demo Cab")
                            .setContentText(if (isChat) "Новое сообщение" else "Обновление по поездке")
                            .build(),
                    )
                }
                if (largeIcon != null) {
                    builder.setLargeIcon(largeIcon)
                }
                // Null or whitespace-only captions are never set.
                if (subText != null && !subText.isBlank()) builder.setSubText(subText)
                // Полноэкранный показ — только для громкого AUTO-предложения вне приложения.
                if (loudFallback && isAutoCallout && !attentive && contentIntent != null) {
                    // Full screen needs a loud auto- alert, a user who is away and an existing
                    // launch intent. The 45-second timeout removes the alert if nobody reacts.
                    builder.setFullScreenIntent(contentIntent, true)
                    builder.setTimeoutAfter(45_000L)
                }
                if (action != null) {
                    // Icon 0 means the action has no icon.
                    builder.addAction(0, action.first, action.second)
                }
            }
        // Built first so its channel id can be checked against the channels the manager actually
        // holds.
        var notifiedUi = notification.build()
        // Канала нет — пересоздаём каналы принудительно; не вышло — уведомление не покажется.
        if (manager.getNotificationChannel(notifiedUi.channelId) == null) {
            // Forcing recreation bumps the version again. If it throws, the result is null and the
            // alert is dropped with a log line.
            val recreated = runCatching { createChannels(context, manager, true) }.getOrNull()
            if (recreated == null) {
                Log.e("RideAlerts", "нет канала ${notifiedUi.channelId} — уведомление не покажется")
                return
            }
            // The builder keeps all other settings. Only the channel id is swapped, using the same
            // kind-to-channel mapping as above.
            notifiedUi = notification.setChannelId(
                if (isChat) recreated.second else if (isPreliminaryQuestion) recreated.third else recreated.first,
            ).build()
        }
        runCatching {
            if (tag != null) {
                // Tagged alerts use id 0, matching cancelAlert. All untagged alerts share one
                // fixed id, so each replaces the previous one.
                manager.notify(tag, 0, notifiedUi)
            } else {
                manager.notify(-810663849, notifiedUi)
            }
        }.onFailure { error ->
            Log.e("RideAlerts", "не удалось показать уведомление", error)
        }
    }

    /** Короткая вибрация сигнала, если она включена в настройках. */
    @JvmStatic
    internal fun vibrate(application: Application, strong: Boolean) {
        // The vibration preference defaults to true. It is checked before any system service is
        // touched.
        if (!application.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                .getBoolean("alertVibration", true)
        ) return
        runCatching {
            // From Android S the vibrator comes from VibratorManager, and earlier releases use the
            // deprecated Vibrator service. If no vibrator is found, the block ends without
            // vibrating.
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                application.getSystemService(VibratorManager::class.java)?.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                application.getSystemService(Vibrator::class.java)
            } ?: return@runCatching
            // Timings are in ms and alternate off/on, starting with a 0 ms delay. Strong is on
            // 120, off 80, on 180; weak is on 80, off 60, on 80. Repeat -1 plays it once.
            vibrator.vibrate(
                VibrationEffect.createWaveform(
                    if (strong) longArrayOf(0, 120, 80, 180) else longArrayOf(0, 80, 60, 80),
                    -1,
                ),
            )
        }
    }

    /** Создаёт каналы уведомлений, если их ещё нет или изменились настройки звука. */
    fun ensureChannels(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // Without force, nothing is recreated when the channels and settings are unchanged.
        createChannels(context, manager, false)
    }

    /**
     * Возвращает id каналов (заказы, сообщения, предзаказы). Если каналы есть и подпись
     * настроек звука не изменилась, а [force] не задан, ничего не создаёт; иначе каналы
     * пересоздаются под следующей версией, а две прежние версии удаляются.
     */
    @Synchronized
    fun createChannels(context: Context, manager: NotificationManager, force: Boolean): Triple<String, String, String> {
        val signature = AlertSettings.channelSignature(context)
        val tripsId = "allelin_trips_v" + context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
            .getInt("alertChannelVersion", 1)
        val missing = manager.getNotificationChannel(tripsId) == null
        // The fast path needs three things: no force, an existing current orders channel, and a
        // matching stored signature. Only the orders channel is checked, and the chat and
        // preliminary ids reuse its version.
        if (!force && !missing && AlertSettings.prefs(context).getString("alertChannelSig", null) == signature) {
            return Triple(
                tripsId,
                "allelin_chat_v" + context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                    .getInt("alertChannelVersion", 1),
                "allelin_preliminary_v" + context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                    .getInt("alertChannelVersion", 1),
            )
        }
        // Example: stored version 3 gives new v4 channels and deletes v3 and v2. Version 1 deletes
        // only v1, because 0 is filtered out.
        val oldVersion = AlertSettings.prefs(context).getInt("alertChannelVersion", 1)
        val version = AlertSettings.prefs(context).getInt("alertChannelVersion", 1) + 1
        // The new version is stored before the channels are created.
        AlertSettings.prefs(context).edit().putInt("alertChannelVersion", version).apply()
        for (stale in listOf(oldVersion, oldVersion - 1).filter { it > 0 }.distinct()) {
            manager.deleteNotificationChannel("allelin_trips_v$stale")
            manager.deleteNotificationChannel("allelin_chat_v$stale")
            manager.deleteNotificationChannel("allelin_preliminary_v$stale")
        }
        // Preliminary reuses these order attributes, while chat gets its own usage.
        val ordersAttributes = AudioAttributes.Builder()
            .setUsage(AlertSettings.audioUsage(context, AlertSoundType.ORDERS))
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        val chatAttributes = AudioAttributes.Builder()
            .setUsage(AlertSettings.audioUsage(context, AlertSoundType.CHAT))
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // The unversioned reserve channel is created only once and is never touched by the cleanup
        // above, so its sound is fixed when it is first created.
        if (manager.getNotificationChannel("allelin_trips") == null) {
            val reserve = NotificationChannel("allelin_trips", "Заказы (резервный)", NotificationManager.IMPORTANCE_HIGH)
            reserve.description = "Резервный канал: используется, если уведомление пришло без данных"
            reserve.setSound(AlertSettings.fallbackSoundUri(context, AlertSoundType.ORDERS), ordersAttributes)
            manager.createNotificationChannel(reserve)
        }
        // One vibration setting applies to all three new channels.
        val vibration = AlertSettings.prefs(context).getBoolean("alertVibration", true)
        val tripsChannelId = "allelin_trips_v$version"
        val chatChannelId = "allelin_chat_v$version"
        val preliminaryChannelId = "allelin_preliminary_v$version"
        // Длинная мелодия заказа берётся из ресурсов приложения; пустой Uri — без звука.
        val tripsSound = if (AlertSettings.prefs(context).getBoolean("alertLongOrder", false)) {
            // With the long-order preference set, the orders channel plays a packaged resource of
            // this app. Otherwise a Uri.EMPTY from settings becomes null, and setSound treats null
            // as no sound.
            Uri.parse("android.resource://" + context.packageName + "/2131361794")
        } else {
            AlertSettings.soundUri(context, AlertSoundType.ORDERS).takeUnless { it == Uri.EMPTY }
        }
        // A channel's sound and vibration cannot be changed by the app once the channel exists, so
        // any change goes through a new versioned id.
        val trips = NotificationChannel(tripsChannelId, "Заказы", NotificationManager.IMPORTANCE_HIGH)
        trips.description = "Новый заказ, AUTO-предложение и переход в работу"
        // Timings in ms: wait 0, on 220, off 90, on 220, off 90, on 260.
        trips.vibrationPattern = longArrayOf(0, 220, 90, 220, 90, 260)
        trips.enableVibration(vibration)
        trips.enableLights(true)
        trips.setSound(tripsSound, ordersAttributes)
        manager.createNotificationChannel(trips)
        val chat = NotificationChannel(chatChannelId, "Сообщения", NotificationManager.IMPORTANCE_HIGH)
        chat.description = "Сообщения в чате пассажира, водителя и поддержки"
        chat.vibrationPattern = longArrayOf(0, 120)
        chat.enableVibration(vibration)
        chat.enableLights(true)
        val chatSound = AlertSettings.soundUri(context, AlertSoundType.CHAT)
        // An empty Uri maps to null, so the messages channel plays no sound.
        chat.setSound(if (chatSound == Uri.EMPTY) null else chatSound, chatAttributes)
        manager.createNotificationChannel(chat)
        val preliminary = NotificationChannel(preliminaryChannelId, "Предзаказы", NotificationManager.IMPORTANCE_HIGH)
        preliminary.description = "Вопрос по предварительному заказу: успеваете ли выполнить"
        preliminary.vibrationPattern = longArrayOf(0, 300, 120, 300, 120, 450)
        preliminary.enableVibration(vibration)
        preliminary.enableLights(true)
        val preliminarySound = AlertSettings.soundUri(context, AlertSoundType.PRELIMINARY)
        preliminary.setSound(if (preliminarySound == Uri.EMPTY) null else preliminarySound, ordersAttributes)
        manager.createNotificationChannel(preliminary)
        // Saved last, so if an earlier step throws, the stored signature stays as it was.
        AlertSettings.prefs(context).edit().putString("alertChannelSig", signature).apply()
        // The messages channel is deliberately left out of do-not-disturb bypass.
        enableDndBypass(manager, listOf(tripsChannelId, preliminaryChannelId))
        return Triple(tripsChannelId, chatChannelId, preliminaryChannelId)
    }

    /**
     * Same as applyDndBypass.
     */
    fun updateDndBypass(context: Context) = applyDndBypass(context)

    /** Removes the alert of an order that left the feed. */
    fun setActivated(context: Context, tag: String) = cancelAlert(context, tag)

    /** Takes the order from the notification's «Взять» button ([orderAction]). */
    suspend fun acceptFromAlert(context: Context, auto: Boolean, orderId: String) =
        orderAction(context, auto, orderId, null)

    /** The driver's photo of a client order, as its data URI ([PushServiceDelayCoroutine]); null after 2.5 s. */
    suspend fun fetchDriverPhotoBase64(context: VoPushService, orderId: String): String? =
        coroutineScope { PushServiceDelayCoroutine(context, orderId)(this) }

    /** Включает обход «Не беспокоить» для каналов заказов и предзаказов. */
    fun applyDndBypass(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // Going through createChannels makes the ids the current versions. enableDndBypass does
        // nothing without policy access.
        val channels = createChannels(context, manager, false)
        enableDndBypass(manager, listOf(channels.first, channels.third))
    }
}
