/*
 * Fetches the order feed and applies it only while the passed generation still equals
 * sessionGeneration; otherwise the result, success or failure, is dropped. A pass removes AUTO
 * offers declined here, resyncs the server clock, records first sightings of order ids and stamps
 * at most three new-order subtitles before storing the feed. It then diffs reserved and free
 * orders against remembered id sets to raise or cancel alerts, sounds and voice, and picks one
 * unanswered preliminary offer as the pending order. The first pass over reserved and free orders
 * only seeds those sets, so orders already present are never announced. FeedUpdateCoroutine is a
 * launchable wrapper that runs this for its stored generation.
 */
package app.order.ui

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.os.SystemClock
import app.order.stats.OrderCounter
import app.update.AlertNotifier
import app.update.AlertSoundPlayer
import app.update.AlertSoundType
import app.update.OrderUtils
import app.update.VoiceAnnouncer
import java.time.Instant
import ru.allelin.driver.AcceptOrderReceiver
import ru.allelin.driver.R

/**
 * Loads the feed and, while [gen] is still the current session generation, applies it:
 * tracks seen order ids, updates the feed state and raises notices for new orders.
 */
suspend fun DriverViewModel.updateFeed(gen: Int) {
    val result = runWithRetry { api.getFeed() }
    // An AUTO offer declined on this phone stays off it while the server still offers it (its window).
    result.getOrNull()?.let { it.copy(orders = it.orders.filterNot { o -> o.reservedByMe && declinedHere(o) }) }?.let { f ->
        if (gen == sessionGeneration) {
            // The parsed server time is paired with the monotonic clock read at the same moment;
            // an absent or unparsable now keeps the previous pair.
            f.now?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull()?.let { t -> serverTimeBase = t; serverTimeElapsedBase = SystemClock.elapsedRealtime() } }
            val now = currentServerTime()
            val newOrders = FeedOrderExtractor.filterVisibleOrders(f)

            val newIds = newOrders.map { it.orderId }
            // Booked and preliminary ids are marked seen too, but only visible orders from newIds
            // can become notices.
            val allOrderIds = (f.orders + f.booked + f.preliminary).map { it.orderId }
            val newNotices: List<String>
            synchronized(seenOrderIds) {
                if (allOrderIds.isEmpty()) { newNotices = emptyList() } else {
                val previousIds = seenOrderIds.toSet()
                // While refreshing is false nothing counts as new, and the next line sets it, so
                // only passes after the first non-empty feed produce notices.
                val filtered = if (!refreshing) { emptySet<String>() } else { newIds.filter { it !in previousIds }.toSet() }
                refreshing = true
                for (id in allOrderIds) {
                    // add is true only on first insertion, so the time kept is the first sighting,
                    // not the latest.
                    if (seenOrderIds.add(id)) orderFetchTimes[id] = now
                }
                // Ids absent from the current feed are removed in iteration order until the size
                // reaches 500; current ids are always kept. With 520 seen and 30 current, the
                // first 20 non-current ids go.
                if (seenOrderIds.size > 500) {
                    val keep = allOrderIds.toSet()
                    val iter = seenOrderIds.iterator()
                    while (iter.hasNext() && seenOrderIds.size > 500) {
                        val id = iter.next()
                        if (id !in keep) { iter.remove(); orderFetchTimes.remove(id) }
                    }
                }
                // Fetch times older than two hours (7,200,000 ms) are dropped while the id itself
                // stays in seenOrderIds.
                val cutoff = now - 2 * 60 * 60 * 1000L
                val timeIter = orderFetchTimes.iterator()
                while (timeIter.hasNext()) { if (timeIter.next().value < cutoff) timeIter.remove() }
                newNotices = filtered.take(3)
                }
            }

            val elapsedNow = SystemClock.elapsedRealtime()
            // A subtitle stamped at 100,000 ms is gone by a pass at 121,000 ms, since 21,000
            // exceeds the 20,000 ms window.
            var map = orderSubtitles.value.filterValues { (elapsedNow - it) <= 20_000L }
            if (newNotices.isNotEmpty()) { map = map + newNotices.associateWith { elapsedNow } }
            orderSubtitles.value = map

            // Если содержимое не изменилось (без учёта серверного времени), оставляем прежнюю ленту.
            setFeed(if (f.copy(now = null) == getFeed().copy(now = null) && getFeed().now != null) getFeed() else f)
            showAlert.value = true

            OverlayPermissions.setProgressStep(
                OrderCounter.countUniqueOrders(getFeed().orders, getFeed().intercityPreliminary, getCurrentOrderValue()?.orderId) { isOrderMuted(it) }
            )

            // Свои резервы с автопредложением: уведомление «Заказ рядом» с кнопкой «Взять»
            // (AcceptOrderReceiver). При первом проходе только запоминаем текущие резервы.
            val reservedFeed = getFeed().orders.filter { it.reservedByMe && it.autoOfferedAt != null }
            // Known {a,b} and current {b,c} give newly {c} and removed {a}; the set then becomes
            // {b,c}.
            val currentReservedIds = reservedFeed.map { it.orderId }.toSet()
            val newlyReserved: Set<String>; val removedReserved: Set<String>
            synchronized(knownNoticeIds) {
                if (!noticesInitialized) { noticesInitialized = true; knownNoticeIds.clear(); knownNoticeIds.addAll(currentReservedIds); newlyReserved = emptySet(); removedReserved = emptySet() }
                else { newlyReserved = currentReservedIds - knownNoticeIds; removedReserved = knownNoticeIds - currentReservedIds; knownNoticeIds.clear(); knownNoticeIds.addAll(currentReservedIds) }
            }
            // The tag matches the one used by showAlert below, so a reserve that leaves the feed
            // loses its banner.
            for (oid in removedReserved) AlertNotifier.cancelAlert(getApplication(), "auto-$oid")

            if (newlyReserved.isNotEmpty()) {
                val app = getApplication<Application>()
                for (oid in newlyReserved) {
                    val o = reservedFeed.firstOrNull { it.orderId == oid } ?: continue
                    // Пользователь внимателен — звук, вибрация и голос без баннера;
                    // иначе — баннер «Заказ рядом» с кнопкой «Взять».
                    if (AlertNotifier.isUserAttentive(AlertNotifier.appContext)) {
                        AlertSoundPlayer.playConfiguredOrderSound(app)
                        AlertNotifier.vibrate(app, true)
                        VoiceAnnouncer.announce(app, "Новый заказ")
                        continue
                    }
                    // The request code comes from the order id's hash so each order gets its own
                    // PendingIntent; FLAG_UPDATE_CURRENT refreshes the extras of a matching one.
                    AlertNotifier.showAlert(
                        app, "Заказ рядом", "Подача: ${OrderUtils.cleanAddress(o.address)}", "auto-$oid",
                        "Взять" to PendingIntent.getBroadcast(app, oid.hashCode(), AcceptOrderReceiver.acceptIntent(app, oid), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    )
                }
            }

            // Звук для новых свободных заказов. При первом проходе только запоминаем текущие заказы.
            val nonReservedFree = getFeed().orders.filter { !it.reservedByMe }
            val currentFreeIds = nonReservedFree.map { it.orderId }.toSet()
            val newlyFree: Set<String>; val removedFree: Set<String>; val freeTracked: Boolean
            synchronized(knownTopupIds) {
                // freeTracked stays false on the seeding pass so the aggregate air alert is not
                // cancelled then; ids in knownRouteIds are also excluded from newlyFree.
                if (!topupsInitialized) { topupsInitialized = true; knownTopupIds.clear(); knownTopupIds.addAll(currentFreeIds); newlyFree = emptySet(); removedFree = emptySet(); freeTracked = false }
                else { newlyFree = (currentFreeIds - knownTopupIds) - knownRouteIds; removedFree = knownTopupIds - currentFreeIds; knownTopupIds.clear(); knownTopupIds.addAll(currentFreeIds); freeTracked = true }
            }
            for (oid in removedFree) AlertNotifier.cancelAlert(getApplication(), "air-$oid")

            // Once tracking has started, an empty free list clears the aggregate air alert.
            if (freeTracked && nonReservedFree.isEmpty()) AlertNotifier.cancelAlert(getApplication(), "air")
            if (newlyFree.isNotEmpty() && AlertNotifier.isUserAttentive(AlertNotifier.appContext)) {
                val newOrdersFiltered = nonReservedFree.filter { it.orderId in newlyFree }
                // Sound and voice need at least one new order not muted against offerIds; the
                // vibration below happens regardless.
                val hasNotMuted = newOrdersFiltered.isEmpty() || newOrdersFiltered.any { !OrderFilter.isMuted(it, offerIds) }
                AlertNotifier.cancelAlert(getApplication(), "air")
                if (hasNotMuted) {
                    if (getApplication<Application>().getSharedPreferences("allelin", Context.MODE_PRIVATE).getBoolean("alertLongOrder", false))
                        AlertSoundPlayer.playTestSound(getApplication(), { AlertSoundPlayer.lastPlayMillis }, { AlertSoundPlayer.lastPlayMillis = it })
                    else
                        AlertSoundPlayer.playOrderSound(getApplication(), AlertSoundType.ORDERS, { AlertSoundPlayer.lastPlayMillis }, { AlertSoundPlayer.lastPlayMillis = it }, 2, true)
                        // The else has no braces, so this announcement runs after either sound
                        // branch whenever hasNotMuted holds.
                        VoiceAnnouncer.announce(getApplication(), "Новый заказ")
                }
                AlertNotifier.vibrate(getApplication(), strong = false)
            }

            // Only the first preliminary order with an offer and no answer is considered.
            val prelim = getFeed().preliminary.firstOrNull { it.offerId != null && it.offerAnswer == null }
            // Resetting lastOrderKey lets the same offer become pending again later.
            if (prelim == null) { setPendingOrder(null); lastOrderKey = ""; setRouteText("") }
            else {
                // The key pairs order and offer, so "42:7" differs from "42:8" and a fresh offer
                // on the same order is treated as new.
                val key = "${prelim.orderId}:${prelim.offerId}"
                // Checked in order: a key equal to lastSearchText or lastOrderKey is suppressed;
                // with an active order the pending order is cleared only if something is selected;
                // otherwise it is shown when no action is pending and the selection has another
                // key.
                if (key == lastSearchText) { setPendingOrder(null) }
                else if (key == lastOrderKey) { setPendingOrder(null) }
                else if (findActiveOrder() != null) { if (selectedOrder.value != null) setPendingOrder(null) }
                else if (pendingAction.value == null && selectedOrder.value?.let { "${it.orderId}:${it.offerId}" } != key) {
                    setPendingOrder(prelim); setRouteText("")
                    // Сигнал о предзаказе подаётся один раз на ключ.
                    if (orderNote != key) { orderNote = key; if (AlertNotifier.isUserAttentive(AlertNotifier.appContext)) { AlertSoundPlayer.playOrderSound(getApplication(), AlertSoundType.PRELIMINARY, { 0 }, { R.string.alert_preliminary }, 1, false); AlertNotifier.vibrate(getApplication(), strong = true); VoiceAnnouncer.announce(getApplication(), "Новый предзаказ") } }
                }
            }
            // Reached only after a successful pass for the current generation, clearing any
            // earlier load error.
            setNoticeError("")
        }
    }
    // A failure with no message falls back to the fixed text, and only for the current generation.
    result.exceptionOrNull()?.let { if (gen == sessionGeneration) setNoticeError(it.message ?: "Не удалось загрузить заказы") }
}

/** The block that LaunchCoroutine launches to load the feed for session generation [gen] (see [updateFeed]). */
class FeedUpdateCoroutine(
    private val gen: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    private val viewModel: DriverViewModel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope and the completion argument are unused; the call depends only on gen and the view
     * model.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.updateFeed(gen)
}
