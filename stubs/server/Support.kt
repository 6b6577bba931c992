// Part of the backend stand-in (see DriverBackend.kt): JSON helpers, the JSON views of the state
// (field names of the app's wire classes), geo/tariff arithmetic, the seed of cities and places, and a
// minimal PDF writer for contracts and receipts.
package server

import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull

// ---- JSON ----

internal fun js(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is String -> JsonPrimitive(v)
    is Instant -> JsonPrimitive(v.toString())
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to js(it.value) })
    is Iterable<*> -> JsonArray(v.map { js(it) })
    else -> JsonPrimitive(v.toString())
}

internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(linkedMapOf(*pairs).mapValues { js(it.value) })

private fun Map<String, JsonElement>.prim(k: String) = (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }
internal fun Map<String, JsonElement>.str(k: String): String? = prim(k)?.takeIf { it.isString }?.content
internal fun Map<String, JsonElement>.num(k: String): Double? = prim(k)?.let { it.doubleOrNull ?: it.content.toDoubleOrNull() }
internal fun Map<String, JsonElement>.bool(k: String): Boolean? = prim(k)?.booleanOrNull

internal fun round2(v: Double) = (v * 100).roundToLong() / 100.0

private val random = SecureRandom()
internal fun randomToken(): String = ByteArray(24).also { random.nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

// ---- views ----

internal fun vehicleBrief(v: Vehicle) = obj(
    "make" to v.make, "model" to v.model, "color" to v.color, "plateNumber" to v.plateNumber,
    "vehicleClass" to v.vehicleClass, "services" to v.services,
)

internal fun driverBrief(b: DriverBackend, d: Driver) = obj(
    "fullName" to d.fullName, "phone" to d.phone, "lat" to d.lat, "lng" to d.lng,
    "photoUrl" to d.stored.str("photoUrl"), "rating" to ratingOf(b, d),
)

internal fun ratingOf(b: DriverBackend, d: Driver): Double {
    val marks = d.reviews.mapNotNull { it.num("rating") }.takeLast(100)
    return if (marks.isEmpty()) 5.0 else round2(marks.average())
}

internal fun opJson(op: Op) = obj(
    "id" to op.id, "type" to op.kind, "amount" to op.amount,
    "balanceAfter" to op.balanceAfter, "comment" to op.comment, "createdAt" to op.at, "kind" to op.kind,
    "method" to op.method, "status" to op.status, "providerPaymentId" to op.paymentId, "hasReceipt" to true,
)

internal fun chatJson(c: ChatRoom) = obj(
    "id" to c.id, "title" to c.title, "topic" to c.topic, "unread" to c.unread,
    "messages" to c.messages.map { msgJson(it) },
)

internal fun msgJson(m: Msg) = obj("id" to m.id, "fromDriver" to m.fromDriver, "text" to m.text, "createdAt" to m.at)

internal fun topupJson(b: DriverBackend, t: Topup) = obj(
    "id" to t.id, "status" to t.status, "confirmationUrl" to "${b.origin}/pay/${t.id}",
    "balance" to b.drivers[t.phone]?.balance, "gross" to t.gross, "tax" to t.tax, "acquiring" to t.acquiring, "net" to t.net,
)

/** Stored profile fields, then settings, then the fields the server owns. */
internal fun profileJson(b: DriverBackend, d: Driver) = JsonObject(LinkedHashMap(d.stored) + d.settings + profileComputed(b, d))

internal fun profileComputed(b: DriverBackend, d: Driver): JsonObject {
    val now = b.now()
    val blocked = d.balance < 0
    val active = b.activeOf(d)
    val online = d.seenAt?.isAfter(now.minusSeconds(60)) == true
    val contractRequired = d.contractVersion != b.contractVersion
    return obj(
        "fullName" to d.fullName, "phone" to d.phone, "callSign" to d.callSign,
        "hasCarPhoto" to d.photos.keys.any { it in setOf("car", "front", "back", "side", "interior") },
        "hasPassportPhoto" to ("passport" in d.photos), "hasLicensePhoto" to ("license" in d.photos),
        "hasRegistrationPhoto" to ("registration" in d.photos), "documentsLocked" to d.documentsLocked,
        "carReportAt" to d.carReportAt, "carReportDue" to (d.carReportAt?.isBefore(now.minusSeconds(7 * 86400L)) ?: true),
        "canWork" to (!blocked && !contractRequired && d.stored.str("suspendedReason") == null),
        "contractAcceptedAt" to d.contractAt, "contractVersion" to d.contractVersion, "contractRequired" to contractRequired,
        "documentBlock" to if (contractRequired) obj("code" to "CONTRACT", "title" to "Подпишите договор, чтобы брать заказы") else null,
        "bonusBalance" to d.bonus, "permitCheckedAt" to d.permitCheckedAt,
        "rating" to ratingOf(b, d), "balance" to d.balance, "commissionPct" to b.commissionPct, "company" to obj("name" to "Таксопарк Север"),
        "taxPercent" to b.taxPercent, "acquiringPercent" to b.acquiringPercent, "lat" to d.lat, "lng" to d.lng,
        "status" to when { active.isNotEmpty() -> "BUSY"; online && d.visible -> "ONLINE"; else -> "OFFLINE" },
        "priorityRating" to b.priorityRating, "priorityWindowSec" to b.offerWindowSec, "ratedTrips" to d.reviews.size,
        "priorityLabel" to priorityLabel(b, d),
        "balanceLow" to (d.balance < b.lowBalanceThreshold), "balanceBlocked" to blocked,
        "balanceDebt" to if (blocked) -d.balance else 0.0, "topupToWork" to if (blocked) maxOf(200.0, -d.balance) else 0.0,
        "lowBalanceThreshold" to b.lowBalanceThreshold, "cancelFine" to b.cancelFine,
        "vehicles" to d.vehicles.map { vehicleBrief(it) }, "unreadChats" to d.chats.sumOf { it.unread },
        "balanceTxns" to d.ops.asReversed().map { obj("id" to it.id, "type" to it.kind, "amount" to it.amount, "comment" to it.comment) },
        "penalties" to d.penalties.asReversed(),
    )
}

internal fun priorityLabel(b: DriverBackend, d: Driver) = if (ratingOf(b, d) >= b.priorityRating) "Приоритет" else "Без приоритета"

internal fun waitingJson(b: DriverBackend, o: Order): JsonObject? {
    val arrived = o.arrivedAt ?: return null
    val now = b.now()
    val elapsed = ((o.waitEndedAt ?: now).epochSecond - arrived.epochSecond).coerceAtLeast(0)
    val billable = (elapsed - b.freeWaitSeconds).coerceAtLeast(0)
    val stopElapsed = o.stopSeconds + (o.stopStartedAt?.let { now.epochSecond - it.epochSecond } ?: 0)
    return obj(
        "arrivedAt" to arrived, "waitStartsAt" to arrived.plusSeconds(b.freeWaitSeconds.toLong()),
        "freeWaitSeconds" to b.freeWaitSeconds, "waitingPerMin" to b.waitingPerMin, "elapsedSeconds" to elapsed,
        "billableSeconds" to billable, "fee" to minuteFee(b, billable), "running" to (o.status == "WAITING"),
        "stopRunning" to (o.stopStartedAt != null), "stopWaitStartedAt" to o.stopStartedAt,
        "stopElapsedSeconds" to stopElapsed, "stopFee" to minuteFee(b, stopElapsed), "pickupFee" to 0.0,
    )
}

internal fun minuteFee(b: DriverBackend, seconds: Long) = ceil(seconds / 60.0) * b.waitingPerMin

/** The order as [viewer] sees it (null viewer: the plain stored state). */
internal fun orderJson(b: DriverBackend, o: Order, viewer: Driver?): JsonObject {
    val m = LinkedHashMap(o.data)
    val offer = b.offerActive(o)
    m["reservedByMe"] = js(offer && viewer != null && o.offeredTo == viewer.phone)
    if (offer) {
        m["autoOfferedAt"] = js(o.offeredAt)
        o.offeredTo?.let { b.drivers[it] }?.let { d -> m["reservedDriver"] = driverBrief(b, d); d.vehicles.firstOrNull()?.let { m["reservedVehicle"] = vehicleBrief(it) } }
    }
    o.driver?.let { b.drivers[it] }?.let { d -> m["driver"] = driverBrief(b, d); d.vehicles.firstOrNull()?.let { m["vehicle"] = vehicleBrief(it) } }
    waitingJson(b, o)?.let { m["waiting"] = it }
    val vl = viewer?.lat; val vg = viewer?.lng
    if (vl != null && vg != null) m["distanceToPickupMeters"] = js(distance(vl, vg, o.data.num("pickupLat") ?: 0.0, o.data.num("pickupLng") ?: 0.0).roundToLong().toDouble())
    m["unreadChat"] = js(o.unread)
    m["hasClientPhoto"] = js(o.clientPhoto != null)
    return JsonObject(m)
}

// ---- categories of the feed (same ids as the app's filters) ----

internal val CATEGORIES = listOf(
    "nearest" to "Рядом", "intercity" to "Межгород", "suburban" to "Пригород", "economy" to "Эконом",
    "comfort" to "Комфорт", "comfort_plus" to "Комфорт+", "business" to "Бизнес", "taxi" to "Такси",
    "tow" to "Эвакуатор", "jumpstart" to "Прикурить", "shopping" to "Покупки", "courier" to "Курьер",
    "cargo" to "Груз", "freight" to "Грузоперевозки", "personal" to "Личный водитель", "hourly" to "Почасовая",
)

internal fun inCategory(id: String, o: JsonObject): Boolean {
    val svc = o.str("service"); val cls = o.str("vehicleClass"); val zone = o.str("tripZone")
    return when (id) {
        "nearest" -> svc == "TAXI" && (o.num("distanceToPickupMeters") ?: 0.0) < 15000.0
        "intercity" -> zone == "INTERCITY"
        "suburban" -> zone == "SUBURBAN"
        "economy", "comfort", "comfort_plus", "business" -> svc == "TAXI" && cls == id.uppercase()
        else -> svc == id.uppercase()
    }
}

// ---- geo and tariffs ----

internal fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = 6_371_000.0
    val dLat = Math.toRadians(lat2 - lat1); val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
    return 2 * r * atan2(sqrt(a), sqrt(1 - a))
}

/** Tariffs per class: base, per km, per minute. */
internal val TARIFFS = linkedMapOf(
    "ECONOMY" to Triple(99.0, 12.0, 4.0), "COMFORT" to Triple(149.0, 16.0, 5.0),
    "COMFORT_PLUS" to Triple(199.0, 20.0, 6.0), "BUSINESS" to Triple(299.0, 30.0, 8.0),
)

/** Average city speed for durations, m/s (30 km/h). */
internal const val SPEED = 30_000.0 / 3600.0

/** Distance in metres along the points and the price per class. */
internal fun quote(@Suppress("UNUSED_PARAMETER") b: DriverBackend, pts: List<Pair<Double, Double>>): Pair<Double, Map<String, Double>> {
    val meters = pts.zipWithNext().sumOf { (p, q) -> distance(p.first, p.second, q.first, q.second) }
    val minutes = meters / SPEED / 60.0
    val prices = TARIFFS.mapValues { (_, t) -> Math.round(t.first + t.second * meters / 1000.0 + t.third * minutes).toDouble() }
    return meters to prices
}

internal fun routePoints(o: Order, extra: List<Pair<Double, Double>>): List<Pair<Double, Double>> {
    val d = o.data
    val via = (d["waypoints"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonObject)?.let { p -> (p.num("lat") ?: 0.0) to (p.num("lng") ?: 0.0) } }
    return listOf((d.num("pickupLat") ?: 0.0) to (d.num("pickupLng") ?: 0.0)) + via + extra +
        listOf((d.num("dropoffLat") ?: 0.0) to (d.num("dropoffLng") ?: 0.0))
}

/** The polyline of a route: each leg cut into [steps] straight pieces. */
internal fun polyline(pts: List<Pair<Double, Double>>, steps: Int = 8): List<JsonObject> {
    val out = mutableListOf<JsonObject>()
    pts.zipWithNext().forEach { (p, q) ->
        for (i in 0 until steps) {
            val t = i.toDouble() / steps
            out += obj("lat" to p.first + (q.first - p.first) * t, "lng" to p.second + (q.second - p.second) * t)
        }
    }
    pts.lastOrNull()?.let { out += obj("lat" to it.first, "lng" to it.second) }
    return out
}

internal fun seedGeo(b: DriverBackend) {
    fun city(id: String, name: String, lat: Double, lng: Double) { b.cities += obj("id" to id, "name" to name, "lat" to lat, "lng" to lng) }
    fun place(address: String, lat: Double, lng: Double) { b.places += obj("address" to address, "lat" to lat, "lng" to lng) }
    city("msk", "Москва", 55.7558, 37.6173)
    city("spb", "Санкт-Петербург", 59.9386, 30.3141)
    city("kzn", "Казань", 55.7963, 49.1088)
    place("Москва, Красная площадь, 1", 55.7539, 37.6208)
    place("Москва, Тверская улица, 13", 55.7616, 37.6094)
    place("Москва, Белорусский вокзал", 55.7767, 37.5817)
    place("Москва, Киевский вокзал", 55.7433, 37.5660)
    place("Москва, Ленинградский вокзал", 55.7765, 37.6553)
    place("Москва, стадион Лужники", 55.7158, 37.5537)
    place("Москва, аэропорт Шереметьево", 55.9726, 37.4146)
    place("Москва, аэропорт Внуково", 55.6036, 37.2863)
    place("Москва, Парк Горького", 55.7298, 37.6010)
    place("Москва, ВДНХ", 55.8262, 37.6377)
    place("Санкт-Петербург, Невский проспект, 28", 59.9358, 30.3256)
    place("Санкт-Петербург, Московский вокзал", 59.9297, 30.3626)
    place("Санкт-Петербург, аэропорт Пулково", 59.8003, 30.2625)
    place("Казань, Кремль", 55.7987, 49.1059)
    place("Казань, улица Баумана, 44", 55.7887, 49.1180)
    place("Казань, железнодорожный вокзал", 55.7877, 49.0996)
}

// ---- PDF ----

private val LATIN = mapOf(
    'а' to "a", 'б' to "b", 'в' to "v", 'г' to "g", 'д' to "d", 'е' to "e", 'ё' to "e", 'ж' to "zh", 'з' to "z",
    'и' to "i", 'й' to "y", 'к' to "k", 'л' to "l", 'м' to "m", 'н' to "n", 'о' to "o", 'п' to "p", 'р' to "r",
    'с' to "s", 'т' to "t", 'у' to "u", 'ф' to "f", 'х' to "kh", 'ц' to "ts", 'ч' to "ch", 'ш' to "sh", 'щ' to "shch",
    'ъ' to "", 'ы' to "y", 'ь' to "", 'э' to "e", 'ю' to "yu", 'я' to "ya", '№' to "No.", '₽' to "RUB", '«' to "\"", '»' to "\"",
    '—' to "-", '–' to "-",
)

/** Latin letters for the standard PDF font, which has no Cyrillic. */
private fun latin(s: String) = buildString {
    for (c in s) {
        val t = LATIN[c.lowercaseChar()]
        when {
            t == null -> append(if (c.code < 127) c else '?')
            c.isUpperCase() -> append(t.replaceFirstChar { it.uppercaseChar() })
            else -> append(t)
        }
    }
}

/** A one-page PDF with [lines] of text (Helvetica, A4), objects and xref offsets counted in place. */
internal fun pdf(title: String, lines: List<String>): ByteArray {
    val text = StringBuilder("BT /F1 16 Tf 50 790 Td 20 TL (").append(pdfEscape(latin(title))).append(") Tj /F1 11 Tf T*\n")
    for (l in lines) text.append("(").append(pdfEscape(latin(l))).append(") ' \n")
    text.append("ET")
    val content = text.toString().toByteArray(Charsets.ISO_8859_1)
    val objs = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
    )
    val out = ByteArrayOutputStream()
    fun w(s: String) = out.write(s.toByteArray(Charsets.ISO_8859_1))
    w("%PDF-1.4\n")
    val offsets = mutableListOf<Int>()
    objs.forEachIndexed { i, s -> offsets += out.size(); w("${i + 1} 0 obj\n$s\nendobj\n") }
    offsets += out.size()
    w("5 0 obj\n<< /Length ${content.size} >>\nstream\n"); out.write(content); w("\nendstream\nendobj\n")
    val xref = out.size()
    w("xref\n0 6\n0000000000 65535 f \n")
    offsets.forEach { w("%010d 00000 n \n".format(it)) }
    w("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toByteArray()
}

private fun pdfEscape(s: String) = s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
