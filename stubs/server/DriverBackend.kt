// Stand-in for the app's backend (the driver API under /api/v1 and the update host /get/...), for runs
// and tests on this machine. It is not part of the app and imports nothing of it: a plain HTTP server
// (com.sun.net.httpserver) on a loopback port, with all state in memory; the update host also answers
// https on port 443 as fleet-service.example (startUpdateHost). Every answer is computed from
// the request and that state; runs and tests drive it through the public methods below (add drivers
// and orders, grant or refuse registrations, mark top-ups paid, register an APK, read state).
// Routes are in Routes.kt, PDF/geo/JSON helpers in Support.kt.
package server

import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyFactory
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal class Vehicle(
    val id: String, var plateNumber: String, var make: String, var model: String,
    var color: String, var vehicleClass: String, val services: MutableList<String>,
)

internal class Msg(val id: String, val fromDriver: Boolean, val text: String, val at: Instant)

internal class ChatRoom(val id: String, val title: String, val topic: String) {
    val messages = mutableListOf<Msg>()
    var unread = 0
}

internal class Op(
    val id: String, val kind: String, val amount: Double, val balanceAfter: Double, val comment: String,
    val at: Instant, val method: String? = null, var status: String = "done", val paymentId: String? = null,
)

internal class Driver(var phone: String, var password: String, val callSign: String) {
    var fullName = ""
    /** Free profile JSON (PATCH /mobile/driver/profile) and settings JSON (PATCH /mobile/driver/settings). */
    val stored = LinkedHashMap<String, JsonElement>()
    val settings = LinkedHashMap<String, JsonElement>()
    /** Photos by kind (passport, license, registration, car, front...), as sent. */
    val photos = LinkedHashMap<String, String>()
    var documentsLocked = false
    var balance = 0.0; var bonus = 0.0
    val ops = mutableListOf<Op>(); val penalties = mutableListOf<JsonObject>(); val reviews = mutableListOf<JsonObject>()
    val vehicles = mutableListOf<Vehicle>(); val chats = mutableListOf<ChatRoom>(); val redeemed = HashSet<String>()
    var pushToken: String? = null
    var lat: Double? = null; var lng: Double? = null; var visible = false; var seenAt: Instant? = null
    var contractAt: Instant? = null; var contractVersion: String? = null
    var carReportAt: Instant? = null; var permitCheckedAt: Instant? = null
}

internal class Order(val id: String, val number: Int, val data: LinkedHashMap<String, JsonElement>) {
    var driver: String? = null; var offeredTo: String? = null; var offeredAt: Instant? = null
    var arrivedAt: Instant? = null; var waitEndedAt: Instant? = null; var stopStartedAt: Instant? = null; var stopSeconds = 0L
    val chat = mutableListOf<Msg>(); var unread = 0
    var clientPhoto: String? = null
    val status: String get() = data.str("status") ?: ""
    val booked: Boolean get() = data.bool("booked") ?: false
    val scheduled: Boolean get() = data.str("scheduledFor") != null
}

internal class Application(val id: String, val phone: String, val body: JsonObject, val photos: Map<String, String>, val token: String) {
    var status = "pending"
    var reason = ""
}

internal class Upload(val id: String, val phone: String, val at: Instant) {
    val photos = LinkedHashMap<String, String>()
}

internal class Token(val kind: String, val subject: String, val expires: Instant)

internal class Topup(val id: String, val phone: String, val gross: Long, val tax: Long, val acquiring: Long, val net: Long, val at: Instant) {
    var status = "pending"
}

internal class Apk(val flavor: String, val bytes: ByteArray, val versionCode: Long, val versionName: String, sha256: String?) {
    val fileName = "$flavor-$versionCode.apk"
    val sha256: String = sha256 ?: MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
}

internal class Promo(val code: String, val amount: Int, var usesLeft: Int)

/**
 * The backend stand-in. [accessTtl]/[refreshTtl] are the token lifetimes; [clock] may be replaced by a
 * test to move time on (token expiry, waiting fees, offer windows).
 */
class DriverBackend @JvmOverloads constructor(
    var accessTtl: Duration = Duration.ofMinutes(15),
    var refreshTtl: Duration = Duration.ofDays(30),
) {
    @JvmField var clock: Clock = Clock.systemUTC()
    // Tariff and wallet terms the server applies (the app shows them from Profile/Quote).
    @JvmField var commissionPct = 10.0
    @JvmField var taxPercent = 6.0
    @JvmField var acquiringPercent = 2.5
    @JvmField var cancelFine = 30
    @JvmField var lowBalanceThreshold = 100
    @JvmField var offerWindowSec = 25
    @JvmField var priorityRating = 4.7
    @JvmField var freeWaitSeconds = 180
    @JvmField var waitingPerMin = 10.0
    @JvmField var contractVersion = "2026-11-15"

    internal val lock = Any()
    internal val drivers = LinkedHashMap<String, Driver>()
    internal val orders = LinkedHashMap<String, Order>()
    internal val tokens = HashMap<String, Token>()
    internal val applications = LinkedHashMap<String, Application>()
    internal val uploads = HashMap<String, Upload>()
    internal val topups = LinkedHashMap<String, Topup>()
    internal val promos = HashMap<String, Promo>()
    internal val apks = LinkedHashMap<String, Apk>()
    internal val notices = mutableListOf<Pair<String?, JsonObject>>()
    internal val cities = mutableListOf<JsonObject>()
    internal val places = mutableListOf<JsonObject>()
    private var seq = 0
    private var orderNumber = 1000
    private var server: HttpServer? = null
    private var updateHost: HttpsServer? = null

    /** http://host:port of the running server ("" before start). */
    var origin = ""
        private set

    /** The API base the app is pointed at: origin + "/api/v1". */
    val baseUrl get() = "$origin/api/v1"

    init {
        seedGeo(this)
    }

    internal fun now(): Instant = clock.instant()
    internal fun nextId(prefix: String) = "$prefix${++seq}"

    /** Starts on a loopback port (0 = a free one) and returns the API base URL. */
    @JvmOverloads
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val routes = Routes(this)
        http.createContext("/") { exchange -> routes.serve(exchange) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "driver-backend").apply { isDaemon = true } }
        http.start()
        server = http
        val host = http.address.address.hostAddress.let { if (':' in it) "[$it]" else it }
        origin = "http://$host:${http.address.port}"
        return baseUrl
    }

    /**
     * Starts the update host: https on port 443 of this machine, where the run's hosts file puts
     * fleet-service.example (the app's fixed address, which has no port), with the certificate of the
     * app's res/raw/pinned_cert_2.pem and its key beside this file. Needs root for the port.
     */
    fun startUpdateHost() {
        val cert = File("src/main/res/raw/pinned_cert_2.pem").inputStream().use { CertificateFactory.getInstance("X.509").generateCertificate(it) }
        val pem = File("stubs/server/fleet-service.example.key").readText().substringAfter("KEY-----").substringBefore("-----END")
        val key = KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem)))
        val pass = "stand-in".toCharArray()
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setKeyEntry("update", key, pass, arrayOf(cert)) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, pass) }
        val https = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0)
        https.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) })
        val routes = Routes(this)
        https.createContext("/") { exchange -> routes.serve(exchange) }
        https.executor = Executors.newCachedThreadPool { r -> Thread(r, "update-host").apply { isDaemon = true } }
        https.start()
        updateHost = https
    }

    fun stop() {
        for (it in listOfNotNull(server, updateHost)) { it.stop(0); (it.executor as? java.util.concurrent.ExecutorService)?.shutdownNow() }
        server = null; updateHost = null
    }

    // ---- run hooks ----

    /** Adds an approved driver with one vehicle; returns the phone as stored (+7XXXXXXXXXX). */
    @JvmOverloads
    fun addDriver(
        phone: String, password: String, fullName: String = "Водитель", plateNumber: String = "А001АА77",
        make: String = "Lada", model: String = "Vesta", color: String = "белый", vehicleClass: String = "ECONOMY",
        balance: Double = 0.0,
    ): String = synchronized(lock) {
        val p = normPhone(phone)
        val d = drivers.getOrPut(p) { Driver(p, password, "A-" + (drivers.size + 101)) }
        d.password = password
        d.fullName = fullName
        d.balance = balance
        d.vehicles += Vehicle(nextId("v"), plateNumber, make, model, color, vehicleClass, mutableListOf("TAXI"))
        d.contractAt = now(); d.contractVersion = contractVersion
        p
    }

    /**
     * Adds an order from fields named as Order's (pickupAddress/Lat/Lng, dropoff..., service,
     * vehicleClass, tripZone, paymentMethod, clientName, clientPhone, comment, scheduledFor, goodsBudget,
     * serviceDetails, urgent; "clientPhoto" as a data URI); values are JSON elements or plain values
     * (String, Number, Boolean, Instant, Map, List). The price, distance and duration are computed from the route unless given.
     * [offerTo] offers it to that driver (AUTO) for offerWindowSec; without it, an unscheduled order is
     * offered to the nearest online driver with settings.autoAssign and no active order.
     */
    @JvmOverloads
    fun addOrder(fields: Map<String, Any?>, offerTo: String? = null): String = synchronized(lock) {
        val o = Order(nextId("o"), ++orderNumber, LinkedHashMap())
        val m = o.data
        m["id"] = js(o.id); m["number"] = js(o.number); m["status"] = js("SEARCHING")
        m["service"] = js("TAXI"); m["tripZone"] = js("CITY"); m["vehicleClass"] = js("ECONOMY"); m["paymentMethod"] = js("CASH")
        for ((k, v) in fields) if (k != "clientPhoto" && v != null) m[k] = js(v)
        o.clientPhoto = fields["clientPhoto"]?.let { (js(it) as? kotlinx.serialization.json.JsonPrimitive)?.takeIf { p -> p.isString } }?.content
        m["createdAt"] = js(now())
        m["booked"] = js(false)
        val q = quote(this, routePoints(o, emptyList()))
        if (m["estimatedPrice"] == null) m["estimatedPrice"] = js(o.data.str("vehicleClass")?.let { q.second[it] } ?: q.second["ECONOMY"])
        // The trip's length (metres) and time (seconds) along its route.
        m.putIfAbsent("distance", js(Math.round(q.first).toDouble()))
        m.putIfAbsent("duration", js(Math.round(q.first / SPEED).toDouble()))
        orders[o.id] = o
        val target = offerTo?.let { normPhone(it) } ?: if (o.scheduled) null else autoCandidate(o)
        if (target != null && drivers.containsKey(target)) { o.offeredTo = target; o.offeredAt = now() }
        o.id
    }

    /** Adds an order between two known places (address substrings, see [places]). */
    @JvmOverloads
    fun addOrder(
        pickup: String, dropoff: String, service: String = "TAXI", vehicleClass: String = "ECONOMY",
        paymentMethod: String = "CASH", scheduledFor: Instant? = null, offerTo: String? = null,
    ): String {
        val a = findPlace(pickup) ?: error("unknown place: $pickup")
        val b = findPlace(dropoff) ?: error("unknown place: $dropoff")
        val f = mapOf(
            "pickupAddress" to a.str("address"), "pickupLat" to a.num("lat"), "pickupLng" to a.num("lng"),
            "dropoffAddress" to b.str("address"), "dropoffLat" to b.num("lat"), "dropoffLng" to b.num("lng"),
            "service" to service, "vehicleClass" to vehicleClass, "paymentMethod" to paymentMethod,
            "scheduledFor" to scheduledFor,
        )
        return addOrder(f, offerTo)
    }

    /** Grants the pending application of [phone]; the next approval poll gets tokens. */
    fun approveRegistration(phone: String): Boolean = decide(phone, true, "")

    /** Refuses the pending application of [phone]; the approval poll then gets 403 with [reason]. */
    @JvmOverloads
    fun refuseRegistration(phone: String, reason: String = "Заявка отклонена"): Boolean = decide(phone, false, reason)

    private fun decide(phone: String, grant: Boolean, reason: String): Boolean = synchronized(lock) {
        val app = applications.values.lastOrNull { it.phone == normPhone(phone) && it.status == "pending" } ?: return false
        if (!grant) { app.status = "rejected"; app.reason = reason; return true }
        app.status = "approved"
        val b = app.body
        val d = drivers.getOrPut(app.phone) { Driver(app.phone, "", "A-" + (drivers.size + 101)) }
        d.password = b.str("password") ?: d.password
        d.fullName = b.str("fullName") ?: d.fullName
        for (k in listOf("licenseNumber", "passportSeries", "passportNumber", "permitNumber", "permitExpiresAt", "selfEmployedInn", "photoUrl")) {
            b.str(k)?.takeIf { it.isNotBlank() }?.let { d.stored[k] = js(it) }
        }
        d.documentsLocked = listOf("licenseNumber", "passportSeries", "passportNumber").all { d.stored.str(it)?.isNotBlank() == true }
        if (b.str("permitNumber") != null) d.stored["permitStatus"] = js("CHECKING")
        if (b.bool("contractAccepted") == true) { d.contractAt = now(); d.contractVersion = contractVersion }
        d.photos.putAll(app.photos)
        d.vehicles += Vehicle(nextId("v"), b.str("plateNumber") ?: "", b.str("make") ?: "", b.str("model") ?: "",
            b.str("color") ?: "", b.str("vehicleClass")?.ifBlank { null } ?: "ECONOMY", mutableListOf("TAXI"))
        true
    }

    /** Marks a top-up paid: its net amount goes to the balance. */
    fun markTopupPaid(id: String): Boolean = synchronized(lock) {
        val t = topups[id] ?: return false
        if (t.status != "pending") return false
        val d = drivers[t.phone] ?: return false
        t.status = "succeeded"
        book(d, "TOPUP", t.net.toDouble(), "Пополнение картой ${t.gross} ₽", method = "CARD", paymentId = t.id)
        true
    }

    /**
     * Registers the APK served by the update host for [flavor] ("driver" or "client"); version.json names
     * [sha256] as its digest (by default, the bytes' own).
     */
    @JvmOverloads
    fun registerApk(bytes: ByteArray, versionCode: Long, versionName: String, flavor: String = "driver", sha256: String? = null): String = synchronized(lock) {
        val apk = Apk(flavor, bytes, versionCode, versionName, sha256)
        apks[flavor] = apk
        "$UPDATE_HOST/get/${apk.fileName}"
    }

    @JvmOverloads
    fun addPromo(code: String, amount: Int, uses: Int = 1) = synchronized(lock) { promos[code.trim().uppercase()] = Promo(code.trim().uppercase(), amount, uses) }

    /** Adds a notice for one driver, or for all when [phone] is null. */
    @JvmOverloads
    fun addNotice(template: String, phone: String? = null): String = synchronized(lock) {
        val id = nextId("n")
        notices += (phone?.let { normPhone(it) }) to obj("id" to id, "template" to template, "createdAt" to now())
        id
    }

    /** A message from the passenger into the order chat (unread for the driver). */
    fun clientMessage(orderId: String, text: String): Boolean = synchronized(lock) {
        val o = orders[orderId] ?: return false
        o.chat += Msg(nextId("m"), false, text, now()); o.unread++
        true
    }

    /** A support answer into one of the driver's chats (unread until POST .../read). */
    fun supportReply(phone: String, chatId: String, text: String): Boolean = synchronized(lock) {
        val c = drivers[normPhone(phone)]?.chats?.firstOrNull { it.id == chatId } ?: return false
        c.messages += Msg(nextId("m"), false, text, now()); c.unread++
        true
    }

    /** The passenger's rating of a completed order; it counts in the driver's rating. */
    @JvmOverloads
    fun rateOrder(orderId: String, rating: Int, comment: String? = null): Boolean = synchronized(lock) {
        val o = orders[orderId] ?: return false
        val d = o.driver?.let { drivers[it] } ?: return false
        if (o.status != "COMPLETED") return false
        o.data["rating"] = js(rating); o.data["ratingComment"] = js(comment)
        d.reviews += obj("id" to o.id, "rating" to rating, "comment" to comment, "at" to now())
        true
    }

    /** Asks the driver who booked a preliminary order to confirm it. */
    fun promptPreliminary(orderId: String): Boolean = synchronized(lock) {
        val o = orders[orderId]?.takeIf { it.booked } ?: return false
        o.data["preliminaryPromptAt"] = js(now())
        true
    }

    /** Sets the permit check result (VALID, SUSPENDED, REVOKED...). */
    @JvmOverloads
    fun setPermitStatus(phone: String, status: String, note: String? = null): Boolean = synchronized(lock) {
        val d = drivers[normPhone(phone)] ?: return false
        d.stored["permitStatus"] = js(status); d.stored["permitCheckNote"] = js(note); d.permitCheckedAt = now()
        true
    }

    /** Makes every access token expire now (the next call gets 401 and the app refreshes). */
    fun expireAccessTokens() = synchronized(lock) { tokens.entries.removeIf { it.value.kind == "access" } }

    // ---- state reads for assertions ----

    fun hasDriver(phone: String) = synchronized(lock) { drivers.containsKey(normPhone(phone)) }
    fun profile(phone: String): JsonObject? = synchronized(lock) { drivers[normPhone(phone)]?.let { profileJson(this, it) } }
    fun settings(phone: String): JsonObject? = synchronized(lock) { drivers[normPhone(phone)]?.let { JsonObject(LinkedHashMap(it.settings)) } }
    fun balance(phone: String): Double? = synchronized(lock) { drivers[normPhone(phone)]?.balance }
    fun operations(phone: String): List<JsonObject> = synchronized(lock) { drivers[normPhone(phone)]?.ops?.map { opJson(it) } ?: emptyList() }
    fun pushToken(phone: String): String? = synchronized(lock) { drivers[normPhone(phone)]?.pushToken }
    fun chats(phone: String): List<JsonObject> = synchronized(lock) { drivers[normPhone(phone)]?.chats?.map { chatJson(it) } ?: emptyList() }
    fun order(id: String): JsonObject? = synchronized(lock) { orders[id]?.let { orderJson(this, it, null) } }
    fun orderIds(): List<String> = synchronized(lock) { orders.keys.toList() }
    fun topup(id: String): JsonObject? = synchronized(lock) { topups[id]?.let { topupJson(this, it) } }
    fun registration(phone: String): JsonObject? = synchronized(lock) {
        applications.values.lastOrNull { it.phone == normPhone(phone) }?.let {
            obj("id" to it.id, "status" to it.status, "reason" to it.reason, "photos" to it.photos.keys.toList(), "body" to it.body)
        }
    }

    // ---- shared logic (used by Routes) ----

    internal fun issueTokens(phone: String): Pair<String, String> {
        val access = randomToken(); val refresh = randomToken()
        tokens[access] = Token("access", phone, now().plus(accessTtl))
        tokens[refresh] = Token("refresh", phone, now().plus(refreshTtl))
        return access to refresh
    }

    internal fun book(d: Driver, kind: String, amount: Double, comment: String, method: String? = null, status: String = "done", paymentId: String? = null): Op {
        d.balance = round2(d.balance + amount)
        val op = Op(nextId("op"), kind, round2(amount), d.balance, comment, now(), method, status, paymentId)
        d.ops += op
        return op
    }

    internal fun offerActive(o: Order) = o.offeredTo != null && o.status == "SEARCHING" && o.driver == null &&
        o.offeredAt!!.plusSeconds(offerWindowSec.toLong()).isAfter(now())

    internal fun activeOf(d: Driver) = orders.values.filter { it.driver == d.phone && !it.booked && it.status in FLOW.dropLast(1) }

    private fun autoCandidate(o: Order): String? = drivers.values
        .filter { it.settings.bool("autoAssign") == true && it.lat != null && it.seenAt?.isAfter(now().minusSeconds(60)) == true && activeOf(it).isEmpty() }
        .minByOrNull { distance(it.lat!!, it.lng!!, o.data.num("pickupLat") ?: 0.0, o.data.num("pickupLng") ?: 0.0) }?.phone

    /**
     * AUTO for [d] as it asks for its feed: on, with a known position, no order of its own and no
     * offer, it is offered the nearest free order within 3 km that was never offered.
     */
    internal fun offerNearest(d: Driver) {
        val lat = d.lat ?: return; val lng = d.lng ?: return
        if (d.settings.bool("autoAssign") != true || activeOf(d).isNotEmpty() || orders.values.any { offerActive(it) && it.offeredTo == d.phone }) return
        val o = orders.values.filter { it.status == "SEARCHING" && it.driver == null && it.offeredTo == null && !it.scheduled }
            .map { it to distance(lat, lng, it.data.num("pickupLat") ?: 0.0, it.data.num("pickupLng") ?: 0.0) }
            .filter { it.second <= 3000.0 }.minByOrNull { it.second }?.first ?: return
        o.offeredTo = d.phone; o.offeredAt = now()
    }

    internal fun findPlace(q: String) = places.firstOrNull { it.str("address")!!.contains(q, ignoreCase = true) }

    companion object {
        val FLOW = listOf("ASSIGNED", "ARRIVING", "WAITING", "IN_PROGRESS", "COMPLETED")

        /** The update host's origin, as the app's fixed update address names it ([startUpdateHost]). */
        const val UPDATE_HOST = "https://fleet-service.example"

        /** Digits only, 8XXXXXXXXXX and XXXXXXXXXX taken as Russian numbers: "+7XXXXXXXXXX". */
        @JvmStatic
        fun normPhone(phone: String): String {
            var digits = phone.filter { it.isDigit() }
            if (digits.length == 10) digits = "7$digits"
            if (digits.length == 11 && digits.startsWith("8")) digits = "7" + digits.drop(1)
            return "+$digits"
        }
    }
}

/**
 * Starts the stand-in on the port given as first argument (default 0 = free), with a demo driver, orders
 * and a promo code, and prints the API base URL. Optional: an APK file, its versionCode and versionName
 * as 2nd-4th arguments, served by the update host (https on port 443, [DriverBackend.startUpdateHost]).
 */
fun main(args: Array<String>) {
    val backend = DriverBackend()
    val base = backend.start(args.firstOrNull()?.toIntOrNull() ?: 0)
    val phone = seedDemo(backend)
    args.getOrNull(1)?.let {
        backend.startUpdateHost()
        backend.registerApk(File(it).readBytes(), args.getOrNull(2)?.toLongOrNull() ?: 1, args.getOrNull(3) ?: "1.0")
    }
    println(base)
    println("driver: $phone / driver1")
}

/**
 * Seeds the demo driver (password driver1), a second driver with nothing on the account (driver2), a
 * 1-min free waiting, three orders and a promo code; returns the demo driver's phone.
 */
fun seedDemo(backend: DriverBackend): String {
    val phone = backend.addDriver("+7 900 000-00-01", "driver1", "Иван Петров", balance = 500.0)
    // A short free waiting, so the demo's waiting clock reaches the paid time within a minute.
    backend.freeWaitSeconds = 60
    // The driver stands by Тверская with AUTO on: the nearest order is offered to them.
    backend.drivers[phone]!!.apply { lat = 55.7600; lng = 37.6110; settings["autoAssign"] = js(true) }
    // A second driver with nothing on the account (no balance, debt, payout or order): «Удалить аккаунт» deletes them.
    backend.addDriver("+7 900 000-00-02", "driver2", "Пётр Смирнов")
    backend.addOrder("Тверская", "Белорусский вокзал")
    backend.addOrder("Красная площадь", "Шереметьево", vehicleClass = "COMFORT", paymentMethod = "CARD")
    backend.addOrder("Киевский вокзал", "Лужники", scheduledFor = backend.now().plus(Duration.ofHours(3)))
    backend.addPromo("WELCOME", 300, 100)
    return phone
}
