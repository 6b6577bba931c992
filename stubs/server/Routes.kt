// Part of the backend stand-in (see DriverBackend.kt): the HTTP routes. API paths are under /api/v1
// (Bearer access token on all but /auth/*), the update host under /get/, the top-up payment page under
// /pay/. Errors are {"code":..., "message":...} with the HTTP status the app's callers test.
package server

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import kotlin.math.ceil
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal fun bad(message: String): Nothing = throw ApiError(400, "VALIDATION", message)
internal fun fail(status: Int, code: String, message: String): Nothing = throw ApiError(status, code, message)

internal class ApiError(val status: Int, val code: String, override val message: String, val messages: List<String>? = null) : RuntimeException(message)

internal class Res(val status: Int, val type: String, val bytes: ByteArray, val headers: Map<String, String> = emptyMap())

internal class Call(val ex: HttpExchange, val raw: ByteArray, val g: List<String>) {
    val query: Map<String, String> = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }
    val body: JsonObject by lazy {
        if (raw.isEmpty()) JsonObject(emptyMap())
        else runCatching { Json.parseToJsonElement(raw.toString(Charsets.UTF_8)) }.getOrNull() as? JsonObject
            ?: fail(400, "BAD_JSON", "Тело запроса должно быть JSON-объектом")
    }
    fun header(name: String): String? = ex.requestHeaders.getFirst(name)
    fun bearer(): String? = header("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
    fun need(k: String): String = body.str(k) ?: bad("$k must be a string")
    fun needNum(k: String): Double = body.num(k) ?: bad("$k must be a number")
}

private val PHOTO_FIELDS = linkedMapOf(
    "front" to "carPhotoFront", "back" to "carPhotoBack", "side" to "carPhotoSide", "interior" to "carPhotoInterior",
    "passport" to "passportPhoto", "license" to "licensePhoto", "registration" to "registrationPhoto",
)
private val PHOTO_LABELS = mapOf(
    "front" to "машина спереди", "back" to "машина сзади", "side" to "машина сбоку", "interior" to "салон",
    "passport" to "паспорт", "license" to "права", "registration" to "СТС", "portrait" to "портрет",
)
private val PROFILE_PHOTOS = mapOf("passportPhoto" to "passport", "licensePhoto" to "license", "registrationPhoto" to "registration", "carPhoto" to "car")
private val DOC_FIELDS = listOf("licenseNumber", "passportSeries", "passportNumber")
private val SERVICES = linkedMapOf(
    "TAXI" to "Такси", "COURIER" to "Курьер", "SHOPPING" to "Покупки", "PERSONAL" to "Личный водитель", "HOURLY" to "Почасовая",
    "CARGO" to "Груз", "FREIGHT" to "Грузоперевозки", "TOW" to "Эвакуатор", "JUMPSTART" to "Прикурить",
)
private val TOPICS = mapOf("support" to "Поддержка", "sos" to "SOS", "balance" to "Баланс", "documents" to "Документы")

internal class Routes(private val b: DriverBackend) {
    private class Route(val method: String, val regex: Regex, val auth: Boolean, val h: (Call, Driver?) -> Any)

    private val routes = mutableListOf<Route>()

    private fun add(method: String, path: String, auth: Boolean, h: (Call, Driver?) -> Any) {
        routes += Route(method, Regex(Regex.escape(path).replace("{}", "\\E([^/]+)\\Q")), auth, h)
    }
    private fun pub(method: String, path: String, h: (Call) -> Any) = add(method, path, false) { c, _ -> h(c) }
    private fun drv(method: String, path: String, h: (Call, Driver) -> Any) = add(method, "/api/v1$path", true) { c, d -> h(c, d!!) }

    fun serve(ex: HttpExchange) {
        val res = try {
            val raw = ex.requestBody.readBytes()
            synchronized(b.lock) { dispatch(ex, raw) }
        } catch (e: ApiError) {
            error(e)
        } catch (e: Exception) {
            error(ApiError(500, "INTERNAL", e.toString()))
        }
        ex.responseHeaders.add("Content-Type", res.type)
        res.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        if (res.bytes.isEmpty()) ex.sendResponseHeaders(res.status, -1)
        else { ex.sendResponseHeaders(res.status, res.bytes.size.toLong()); ex.responseBody.write(res.bytes) }
        ex.close()
    }

    private fun error(e: ApiError) = json(obj("code" to e.code, "message" to (e.messages ?: e.message)), e.status)

    private fun json(el: JsonElement, status: Int = 200) = Res(status, "application/json; charset=utf-8", el.toString().toByteArray())

    private fun pdfRes(bytes: ByteArray, name: String) = Res(200, "application/pdf", bytes, mapOf("Content-Disposition" to "inline; filename=\"$name\""))

    private fun dispatch(ex: HttpExchange, raw: ByteArray): Res {
        val path = ex.requestURI.rawPath
        var pathKnown = false
        for (r in routes) {
            val m = r.regex.matchEntire(path) ?: continue
            pathKnown = true
            if (r.method != ex.requestMethod) continue
            val call = Call(ex, raw, m.groupValues.drop(1))
            val out = r.h(call, if (r.auth) driverOf(call) else null)
            return if (out is Res) out else json(out as JsonElement)
        }
        throw if (pathKnown) ApiError(405, "METHOD_NOT_ALLOWED", "Метод ${ex.requestMethod} не поддерживается для $path")
        else ApiError(404, "NOT_FOUND", "Нет такого адреса: $path")
    }

    private fun driverOf(c: Call): Driver {
        val t = c.bearer()?.let { b.tokens[it] }
        if (t == null || t.kind != "access" || !t.expires.isAfter(b.now())) fail(401, "UNAUTHORIZED", "Токен недействителен или истёк")
        return b.drivers[t.subject] ?: fail(401, "UNAUTHORIZED", "Аккаунт не найден")
    }

    private fun tokensJson(phone: String) = b.issueTokens(phone).let { (a, r) -> obj("accessToken" to a, "refreshToken" to r) }

    private fun ord(id: String) = b.orders[id] ?: fail(404, "ORDER_NOT_FOUND", "Заказ не найден")
    private fun mine(id: String, d: Driver) = ord(id).also { if (it.driver != d.phone) fail(403, "NOT_YOUR_ORDER", "Это не ваш заказ") }
    private fun view(o: Order, d: Driver) = orderJson(b, o, d)

    private fun checkCanWork(d: Driver) {
        if (d.balance < 0) fail(403, "BALANCE_BLOCKED", "Пополните баланс, чтобы брать заказы")
        if (d.contractVersion != b.contractVersion) fail(403, "CONTRACT_REQUIRED", "Подпишите договор, чтобы брать заказы")
    }

    private fun checkFree(d: Driver) {
        if (b.activeOf(d).isNotEmpty() && d.settings.bool("acceptChain") != true)
            fail(409, "HAS_ACTIVE_ORDER", "Сначала завершите текущий заказ")
    }

    private fun assign(o: Order, d: Driver, booked: Boolean): JsonObject {
        o.driver = d.phone; o.offeredTo = null
        o.data["status"] = js("ASSIGNED"); o.data["booked"] = js(booked); o.data["acceptedByDriver"] = js(!booked)
        return view(o, d)
    }

    private fun orderChat(o: Order) = obj(
        "id" to "order-${o.id}", "title" to "Заказ №${o.number}", "topic" to "order", "unread" to o.unread,
        "messages" to o.chat.map { msgJson(it) },
    )

    private fun serviceVehicle(v: Vehicle) = obj(
        "id" to v.id, "plateNumber" to v.plateNumber, "make" to v.make, "model" to v.model, "vehicleClass" to v.vehicleClass,
        "services" to v.services, "options" to SERVICES.map { (id, label) ->
            obj("id" to id, "label" to label, "enabled" to (id in v.services), "editable" to (id != "TAXI"), "hint" to if (id == "TAXI") "Включено всегда" else null)
        },
    )

    private fun releaseOf(flavor: String): JsonObject = b.apks[flavor]?.let {
        obj("versionCode" to it.versionCode, "versionName" to it.versionName, "url" to "${DriverBackend.UPDATE_HOST}/get/${it.fileName}", "size" to it.bytes.size, "sha256" to it.sha256)
    } ?: obj("versionCode" to 0, "versionName" to "", "url" to "", "size" to 0, "sha256" to "")

    init {
        // ---- auth ----
        pub("POST", "/api/v1/auth/driver/login") { c ->
            val phone = DriverBackend.normPhone(c.need("phone")); val pass = c.need("password")
            val d = b.drivers[phone]
            if (d == null || d.password != pass) {
                val app = b.applications.values.lastOrNull { it.phone == phone && it.body.str("password") == pass }
                if (app?.status == "pending") fail(403, "APPLICATION_PENDING", "Заявка ещё на проверке")
                if (app?.status == "rejected") fail(403, "APPLICATION_REJECTED", app.reason)
                fail(401, "INVALID_CREDENTIALS", "Неверный телефон или пароль")
            }
            tokensJson(phone)
        }
        pub("POST", "/api/v1/auth/refresh") { c ->
            val rt = c.need("refreshToken")
            val t = b.tokens.remove(rt)
            if (t == null || t.kind != "refresh" || !t.expires.isAfter(b.now()) || b.drivers[t.subject] == null)
                fail(401, "REFRESH_EXPIRED", "Сессия истекла. Войдите снова")
            tokensJson(t.subject)
        }
        pub("POST", "/api/v1/auth/driver/register/uploads") { c ->
            val phone = DriverBackend.normPhone(c.need("phone"))
            if (phone.length != 12) bad("phone must be a valid phone number")
            val u = Upload(b.nextId("up") + "-" + randomToken().take(8), phone, b.now())
            b.uploads[u.id] = u
            obj("uploadId" to u.id)
        }
        pub("POST", "/api/v1/auth/driver/register/photo") { c ->
            val u = uploadOf(c.need("uploadId"), DriverBackend.normPhone(c.need("phone")))
            val kind = c.need("kind")
            if (kind !in PHOTO_LABELS) bad("kind must be one of the following values: ${PHOTO_LABELS.keys.joinToString()}")
            val data = c.need("data")
            if (data.isBlank()) bad("data should not be empty")
            u.photos[kind] = data
            obj("uploadId" to u.id, "kind" to kind, "size" to data.length, "uploaded" to u.photos.keys.toList())
        }
        pub("POST", "/api/v1/auth/driver/register") { c -> register(c) }
        pub("GET", "/api/v1/auth/driver/approval") { c ->
            val token = c.bearer()
            val t = token?.let { b.tokens[it] }?.takeIf { it.kind == "pending" && it.expires.isAfter(b.now()) }
            val app = t?.let { b.applications[it.subject] } ?: fail(401, "PENDING_EXPIRED", "Срок заявки истёк. Отправьте её заново")
            when (app.status) {
                "pending" -> obj("status" to "pending", "message" to "Диспетчер проверяет документы")
                "rejected" -> fail(403, "REGISTRATION_REJECTED", app.reason)
                else -> {
                    b.tokens.remove(token)
                    val (a, r) = b.issueTokens(app.phone)
                    obj("status" to "approved", "message" to "Заявка одобрена", "accessToken" to a, "refreshToken" to r)
                }
            }
        }

        // ---- session ----
        drv("POST", "/mobile/driver/location") { c, d ->
            val lat = c.needNum("lat"); val lng = c.needNum("lng")
            if (lat !in -90.0..90.0) bad("lat must not be greater than 90")
            if (lng !in -180.0..180.0) bad("lng must not be greater than 180")
            d.lat = lat; d.lng = lng; d.visible = c.body.bool("visible") ?: true; d.seenAt = b.now()
            obj("ok" to true, "status" to profileJson(b, d).str("status"))
        }
        drv("POST", "/mobile/driver/resume") { _, d ->
            d.seenAt = b.now()
            obj("ok" to true, "status" to profileJson(b, d).str("status"), "activeOrders" to b.activeOf(d).size)
        }
        drv("POST", "/mobile/driver/push-token") { c, d ->
            d.pushToken = c.need("token").ifBlank { bad("token should not be empty") }
            obj("ok" to true)
        }
        drv("POST", "/mobile/{}/logout") { c, d ->
            c.bearer()?.let { b.tokens.remove(it) }
            c.body.str("refreshToken")?.let { rt -> if (b.tokens[rt]?.subject == d.phone) b.tokens.remove(rt) }
            d.pushToken = null
            obj("ok" to true)
        }
        drv("DELETE", "/mobile/driver/account") { _, d ->
            // Refused while the account holds money, a debt, a payout not yet paid or an active order (the app's dialog names them).
            when {
                d.balance > 0 -> fail(409, "BALANCE_NOT_EMPTY", "Нельзя удалить аккаунт: на балансе остались деньги, сначала выведите их")
                d.balance < 0 -> fail(409, "BALANCE_DEBT", "Нельзя удалить аккаунт: на балансе долг, сначала погасите его")
                d.ops.any { it.kind == "PAYOUT" && it.status != "done" } -> fail(409, "PAYOUT_PENDING", "Нельзя удалить аккаунт: заявка на вывод ещё не выплачена")
                b.activeOf(d).isNotEmpty() -> fail(409, "ACTIVE_ORDER", "Нельзя удалить аккаунт: у вас есть активный заказ")
            }
            b.drivers.remove(d.phone)
            b.tokens.values.removeIf { it.subject == d.phone }
            b.orders.values.filter { it.driver == d.phone && it.status !in listOf("COMPLETED", "CANCELLED") }.forEach {
                it.driver = null; it.data["status"] = js("SEARCHING"); it.data["booked"] = js(false); it.data["acceptedByDriver"] = js(false)
            }
            obj("ok" to true, "deleted" to d.phone)
        }

        // ---- feed and orders ----
        drv("GET", "/mobile/driver/feed") { _, d ->
            b.offerNearest(d)
            val free = b.orders.values.filter { it.status == "SEARCHING" && it.driver == null && (!b.offerActive(it) || it.offeredTo == d.phone) }
                .map { it to view(it, d) }
            fun part(f: (Order) -> Boolean) = free.filter { f(it.first) }.map { it.second }
            val views = free.map { it.second }
            obj(
                "categories" to CATEGORIES.map { (id, title) -> obj("id" to id, "title" to title, "count" to views.count { inCategory(id, it) }) }
                    .filter { (it.num("count") ?: 0.0) > 0 },
                "orders" to part { !it.scheduled },
                "preliminary" to part { it.scheduled && it.data.str("tripZone") != "INTERCITY" },
                "booked" to b.orders.values.filter { it.driver == d.phone && it.booked }.map { view(it, d) },
                "intercityPreliminary" to part { it.scheduled && it.data.str("tripZone") == "INTERCITY" },
                "completedCount" to b.orders.values.count { it.driver == d.phone && it.status == "COMPLETED" },
                "now" to b.now(),
            )
        }
        drv("GET", "/mobile/driver/orders/active") { _, d -> JsonArray(b.activeOf(d).map { view(it, d) }) }
        drv("GET", "/mobile/driver/orders/history") { _, d ->
            JsonArray(b.orders.values.filter { it.driver == d.phone && it.status in listOf("COMPLETED", "CANCELLED") }.reversed().map { view(it, d) })
        }
        drv("POST", "/mobile/driver/orders/{}/take") { c, d ->
            val o = ord(c.g[0])
            if (o.driver == d.phone) return@drv view(o, d)
            if (o.status != "SEARCHING" || o.driver != null || (b.offerActive(o) && o.offeredTo != d.phone))
                fail(409, "ORDER_TAKEN", "Заказ уже взят другим водителем")
            checkCanWork(d)
            if (!o.scheduled) checkFree(d)
            assign(o, d, o.scheduled)
        }
        drv("POST", "/mobile/driver/orders/{}/accept-auto") { c, d ->
            val o = ord(c.g[0])
            if (!(b.offerActive(o) && o.offeredTo == d.phone)) fail(409, "OFFER_EXPIRED", "Предложение заказа уже не действует")
            checkCanWork(d)
            assign(o, d, false)
        }
        drv("POST", "/mobile/driver/orders/{}/preliminary/confirm") { c, d ->
            val o = mine(c.g[0], d)
            if (!o.booked) fail(409, "NOT_BOOKED", "Заказ не забронирован")
            o.data["preliminaryConfirmedAt"] = js(b.now())
            view(o, d)
        }
        drv("POST", "/mobile/driver/orders/{}/preliminary/decline") { c, d ->
            val o = mine(c.g[0], d)
            if (!o.booked) fail(409, "NOT_BOOKED", "Заказ не забронирован")
            val at = o.data.str("scheduledFor")?.let { runCatching { java.time.Instant.parse(it) }.getOrNull() }
            val fine = if (at != null && at.isBefore(b.now().plusSeconds(2 * 3600L))) b.cancelFine else 0
            o.driver = null
            o.data["status"] = js("SEARCHING"); o.data["booked"] = js(false); o.data["acceptedByDriver"] = js(false)
            o.data.remove("preliminaryPromptAt"); o.data.remove("preliminaryConfirmedAt")
            if (fine > 0) {
                val op = b.book(d, "fine", -fine.toDouble(), "Штраф за отказ от предварительного заказа №${o.number}")
                d.penalties += obj("id" to op.id, "amount" to fine.toDouble(), "reason" to "Отказ от предварительного заказа меньше чем за 2 часа",
                    "kind" to "preliminary_decline", "createdAt" to op.at, "order" to obj("number" to o.number))
            }
            obj("ok" to true, "fine" to fine)
        }
        drv("POST", "/mobile/driver/orders/{}/start") { c, d ->
            val o = mine(c.g[0], d)
            if (!o.booked) fail(409, "NOT_BOOKED", "Заказ уже начат или не забронирован")
            checkFree(d)
            o.data["booked"] = js(false); o.data["acceptedByDriver"] = js(true)
            view(o, d)
        }
        drv("GET", "/mobile/driver/orders/{}/status") { c, d ->
            val o = ord(c.g[0])
            if (o.driver != null && o.driver != d.phone) fail(403, "NOT_YOUR_ORDER", "Это не ваш заказ")
            obj("id" to o.id, "number" to o.number, "status" to o.status, "cancelReason" to o.data.str("cancelReason"),
                "cancelledAt" to o.data.str("cancelledAt"), "cancelledBy" to o.data.str("cancelledBy"))
        }
        drv("PATCH", "/mobile/driver/orders/{}/status") { c, d ->
            val o = mine(c.g[0], d)
            val to = c.need("status")
            if (o.booked) fail(409, "NOT_STARTED", "Сначала начните предварительный заказ")
            // The driver may cancel until the trip starts (the app's cancel dialog).
            if (to == "CANCELLED" && o.status in DriverBackend.FLOW.take(3)) {
                o.data["status"] = js("CANCELLED"); o.data["cancelReason"] = js("Отменён водителем")
                o.data["cancelledBy"] = js("DRIVER"); o.data["cancelledAt"] = js(b.now())
                return@drv view(o, d)
            }
            val i = DriverBackend.FLOW.indexOf(o.status)
            if (i < 0 || i + 1 >= DriverBackend.FLOW.size || DriverBackend.FLOW[i + 1] != to)
                fail(409, "BAD_TRANSITION", "Нельзя перевести заказ из ${o.status} в $to")
            when (to) {
                "WAITING" -> o.arrivedAt = b.now()
                "IN_PROGRESS" -> o.waitEndedAt = b.now()
                "COMPLETED" -> complete(o, d, c)
            }
            o.data["status"] = js(to)
            view(o, d)
        }
        drv("POST", "/mobile/driver/orders/{}/noshow") { c, d ->
            val o = mine(c.g[0], d)
            if (o.status != "WAITING") fail(409, "BAD_TRANSITION", "Отмена за неявку возможна только при ожидании пассажира")
            if (o.arrivedAt!!.plusSeconds(b.freeWaitSeconds.toLong()).isAfter(b.now()))
                fail(409, "NOSHOW_TOO_EARLY", "Бесплатное ожидание ещё не закончилось")
            o.waitEndedAt = b.now()
            o.data["status"] = js("CANCELLED"); o.data["cancelReason"] = js("Пассажир не вышел")
            o.data["cancelledBy"] = js("DRIVER"); o.data["cancelledAt"] = js(b.now())
            view(o, d)
        }
        drv("POST", "/mobile/driver/orders/{}/stop-waiting") { c, d ->
            val o = mine(c.g[0], d)
            if (o.status != "IN_PROGRESS") fail(409, "BAD_STATUS", "Ожидание на остановке — только во время поездки")
            val active = c.body.bool("active") ?: bad("active must be a boolean value")
            if (active && o.stopStartedAt == null) o.stopStartedAt = b.now()
            if (!active) stopWaiting(o)
            view(o, d)
        }
        drv("POST", "/mobile/driver/orders/{}/waypoints") { c, d ->
            val o = mine(c.g[0], d)
            if (o.status !in DriverBackend.FLOW.dropLast(1)) fail(409, "BAD_STATUS", "Заказ уже завершён")
            val address = c.need("address").ifBlank { bad("address should not be empty") }
            val p = obj("address" to address, "lat" to c.needNum("lat"), "lng" to c.needNum("lng"))
            o.data["waypoints"] = JsonArray(((o.data["waypoints"] as? JsonArray).orEmpty()) + p)
            val q = quote(b, routePoints(o, emptyList()))
            o.data["estimatedPrice"] = js(o.data.str("vehicleClass")?.let { q.second[it] } ?: q.second["ECONOMY"])
            view(o, d)
        }
        drv("GET", "/mobile/driver/orders/{}/client-photo") { c, d ->
            val o = mine(c.g[0], d)
            obj("photo" to (o.clientPhoto ?: fail(404, "NO_PHOTO", "Пассажир не добавил фото")))
        }
        drv("GET", "/mobile/driver/orders/{}/contract") { c, d ->
            val o = mine(c.g[0], d)
            val v = d.vehicles.firstOrNull()
            pdfRes(pdf("Договор-заявка на перевозку №${o.number}", listOf(
                "Дата: ${o.data.str("createdAt")}", "Перевозчик: ${d.fullName}, ${d.phone}",
                "Автомобиль: ${v?.make} ${v?.model}, ${v?.plateNumber}", "Откуда: ${o.data.str("pickupAddress")}",
                "Куда: ${o.data.str("dropoffAddress")}", "Стоимость: ${(o.data.num("finalPrice") ?: o.data.num("estimatedPrice"))} ₽",
                "Статус: ${o.status}",
            )), "order-${o.number}.pdf")
        }
        drv("GET", "/mobile/client/orders/{}") { c, d ->
            val o = ord(c.g[0])
            if (o.driver != null && o.driver != d.phone) fail(403, "NOT_YOUR_ORDER", "Это не ваш заказ")
            view(o, d)
        }

        // ---- chats ----
        drv("GET", "/mobile/driver/orders/{}/chat") { c, d ->
            val o = mine(c.g[0], d)
            orderChat(o).also { o.unread = 0 }
        }
        drv("POST", "/mobile/driver/orders/{}/chat") { c, d ->
            val o = mine(c.g[0], d)
            val text = c.need("text").trim().ifEmpty { bad("text should not be empty") }
            if (o.status in listOf("COMPLETED", "CANCELLED")) fail(409, "CHAT_CLOSED", "Чат заказа закрыт")
            o.chat += Msg(b.nextId("m"), true, text, b.now())
            orderChat(o)
        }
        drv("GET", "/mobile/driver/chats") { _, d ->
            JsonArray(d.chats.sortedByDescending { it.messages.lastOrNull()?.at }.map { chatJson(it) })
        }
        drv("POST", "/mobile/driver/chats") { c, d ->
            val text = c.need("text").trim().ifEmpty { bad("text should not be empty") }
            val topic = c.body.str("topic")?.ifBlank { null } ?: "support"
            val room = d.chats.firstOrNull { it.topic == topic } ?: ChatRoom(b.nextId("c"), TOPICS[topic] ?: topic, topic).also { d.chats += it }
            room.messages += Msg(b.nextId("m"), true, text, b.now())
            chatJson(room)
        }
        drv("POST", "/mobile/driver/chats/{}/read") { c, d ->
            val room = d.chats.firstOrNull { it.id == c.g[0] } ?: fail(404, "CHAT_NOT_FOUND", "Чат не найден")
            room.unread = 0
            chatJson(room)
        }

        // ---- profile, settings, contract, services, rating, notices ----
        drv("GET", "/mobile/driver/profile") { _, d -> profileJson(b, d) }
        drv("PATCH", "/mobile/driver/profile") { c, d -> patchProfile(c.body, d); profileJson(b, d) }
        drv("POST", "/mobile/driver/documents/{}") { c, d ->
            val kind = c.g[0].takeIf { it in PROFILE_PHOTOS.values } ?: bad("unknown document ${c.g[0]}")
            d.photos[kind] = "data:${c.need("contentType")};base64,${c.need("data")}"
            profileJson(b, d)
        }
        drv("PATCH", "/mobile/driver/settings") { c, d ->
            for ((k, v) in c.body) { d.stored.remove(k); if (v is JsonNull) d.settings.remove(k) else d.settings[k] = v }
            JsonObject(LinkedHashMap(d.settings))
        }
        drv("POST", "/mobile/driver/contract") { _, d ->
            d.contractAt = b.now(); d.contractVersion = b.contractVersion
            profileJson(b, d)
        }
        drv("GET", "/mobile/driver/contract/file") { _, d ->
            pdfRes(pdf("Договор с водителем, редакция ${b.contractVersion}", listOf(
                "Водитель: ${d.fullName}", "Телефон: ${d.phone}", "Позывной: ${d.callSign}",
                "Комиссия сервиса: ${b.commissionPct} % с поездки", "Штраф за отказ от брони: ${b.cancelFine} ₽",
                if (d.contractAt != null) "Подписан: ${d.contractAt} (редакция ${d.contractVersion})" else "Не подписан",
            )), "contract-${b.contractVersion}.pdf")
        }
        drv("GET", "/mobile/driver/services") { _, d ->
            obj("vehicles" to d.vehicles.map { serviceVehicle(it) }, "permitAvailable" to (d.stored.str("permitStatus") == "VALID"))
        }
        drv("PATCH", "/mobile/driver/vehicles/{}/services") { c, d ->
            val v = d.vehicles.firstOrNull { it.id == c.g[0] } ?: fail(404, "VEHICLE_NOT_FOUND", "Машина не найдена")
            val ids = (c.body["services"] as? JsonArray)?.map { (it as? JsonPrimitive)?.takeIf { p -> p.isString }?.content }
                ?: bad("services must be an array")
            if (ids.any { it == null || it !in SERVICES }) bad("each value in services must be one of the following values: ${SERVICES.keys.joinToString()}")
            v.services.clear(); v.services += (listOf("TAXI") + ids.filterNotNull()).distinct()
            serviceVehicle(v)
        }
        drv("GET", "/mobile/driver/rating") { _, d ->
            obj("rating" to ratingOf(b, d), "priorityLabel" to priorityLabel(b, d), "priorityRating" to b.priorityRating,
                "priorityWindowSec" to b.offerWindowSec, "reviews" to d.reviews.asReversed())
        }
        drv("GET", "/mobile/driver/notices") { _, d ->
            JsonArray(b.notices.filter { it.first == null || it.first == d.phone }.map { it.second }.asReversed())
        }

        // ---- wallet ----
        drv("GET", "/mobile/driver/balance/operations/{}") { c, d -> opJson(opOf(c.g[0], d)) }
        drv("GET", "/mobile/driver/balance/operations/{}/receipt") { c, d ->
            val op = opOf(c.g[0], d)
            pdfRes(pdf("Квитанция по операции ${op.id}", listOf(
                "Водитель: ${d.fullName}, ${d.phone}", "Дата: ${op.at}", "Вид: ${op.kind}", "Сумма: ${op.amount} ₽",
                "Баланс после операции: ${op.balanceAfter} ₽", "Комментарий: ${op.comment}", "Статус: ${op.status}",
            )), "receipt-${op.id}.pdf")
        }
        drv("POST", "/mobile/driver/balance/topup") { c, d ->
            val amount = c.body.num("amount")?.toLong() ?: bad("amount must be an integer number")
            if (amount !in 200L..10_000L) bad("Сумма от 200 до 10 000 ₽")
            val tax = Math.round(b.taxPercent / 100.0 * amount); val acq = Math.round(b.acquiringPercent / 100.0 * amount)
            val t = Topup(b.nextId("t"), d.phone, amount, tax, acq, (amount - tax - acq).coerceAtLeast(0), b.now())
            b.topups[t.id] = t
            topupJson(b, t)
        }
        drv("GET", "/mobile/driver/balance/topup/{}") { c, d ->
            val t = b.topups[c.g[0]]?.takeIf { it.phone == d.phone } ?: fail(404, "TOPUP_NOT_FOUND", "Платёж не найден")
            topupJson(b, t)
        }
        pub("GET", "/pay/{}") { c ->
            val t = b.topups[c.g[0]] ?: fail(404, "TOPUP_NOT_FOUND", "Платёж не найден")
            val html = "<!doctype html><meta charset=utf-8><title>Оплата</title><p>Пополнение баланса: ${t.gross} ₽ (на баланс ${t.net} ₽)</p><p>Статус: ${t.status}</p>"
            Res(200, "text/html; charset=utf-8", html.toByteArray())
        }
        drv("POST", "/mobile/driver/balance/payout") { c, d ->
            val amount = c.body.num("amount")?.toInt() ?: bad("amount must be an integer number")
            val method = c.need("method")
            val detail = when (method) {
                "SBP" -> "СБП ${c.body.str("phone")?.ifBlank { null } ?: bad("phone should not be empty")}, " +
                    (c.body.str("bank")?.ifBlank { null } ?: bad("bank should not be empty"))
                "CARD" -> c.body.str("cardNumber")?.filter { it.isDigit() }?.takeIf { it.length in 16..19 }?.let { "карта *" + it.takeLast(4) }
                    ?: bad("cardNumber must be a credit card")
                else -> bad("method must be one of the following values: SBP, CARD")
            }
            val fee = maxOf(20, ceil(amount * 0.01).toInt())
            if (amount <= fee) bad("Сумма должна быть больше комиссии $fee ₽")
            if (amount > d.balance) fail(409, "INSUFFICIENT_FUNDS", "Недостаточно средств: на балансе ${d.balance} ₽")
            val op = b.book(d, "PAYOUT", -amount.toDouble(), "Вывод: $detail, комиссия $fee ₽", method = method, status = "processing")
            obj("id" to op.id, "status" to op.status, "amount" to amount.toDouble(), "fee" to fee.toDouble(),
                "netAmount" to (amount - fee).toDouble(), "balance" to d.balance)
        }
        drv("POST", "/promos/redeem") { c, d ->
            val code = c.need("code").trim().uppercase().ifEmpty { bad("code should not be empty") }
            val p = b.promos[code] ?: fail(404, "PROMO_NOT_FOUND", "Промокод не найден")
            if (code in d.redeemed) fail(409, "PROMO_USED", "Вы уже активировали этот промокод")
            if (p.usesLeft <= 0) fail(409, "PROMO_EXHAUSTED", "Промокод больше не действует")
            p.usesLeft--; d.redeemed += code; d.bonus += p.amount
            obj("ok" to true, "amount" to p.amount, "bonusBalance" to d.bonus, "message" to "Начислено ${p.amount} бонусов")
        }

        // ---- geo ----
        drv("GET", "/cities") { _, _ -> JsonArray(b.cities) }
        drv("GET", "/geo/suggest") { c, _ ->
            val words = (c.query["query"] ?: "").lowercase().split(' ', ',').filter { it.isNotBlank() }
            val lat = c.query["lat"]?.toDoubleOrNull(); val lng = c.query["lng"]?.toDoubleOrNull()
            val found = if (words.isEmpty()) emptyList() else b.places.filter { p -> words.all { p.str("address")!!.lowercase().contains(it) } }
            val sorted = if (lat != null && lng != null) found.sortedBy { distance(lat, lng, it.num("lat")!!, it.num("lng")!!) } else found.sortedBy { it.str("address") }
            JsonArray(sorted.take(10))
        }
        drv("POST", "/geo/route") { c, _ ->
            val via = (c.body["via"] as? JsonArray).orEmpty().map { p ->
                val o = p as? JsonObject ?: bad("via must contain objects")
                (o.num("lat") ?: bad("lat must be a number")) to (o.num("lng") ?: bad("lng must be a number"))
            }
            val pts = listOf(c.needNum("fromLat") to c.needNum("fromLng")) + via + listOf(c.needNum("toLat") to c.needNum("toLng"))
            val (meters, prices) = quote(b, pts)
            val seconds = meters / SPEED
            obj("distanceMeters" to Math.round(meters).toDouble(), "durationSeconds" to Math.round(seconds).toDouble(),
                "summary" to "%.1f км, %d мин".format(meters / 1000, Math.round(seconds / 60)),
                "points" to polyline(pts), "prices" to prices, "taxPercent" to b.taxPercent, "acquiringPercent" to b.acquiringPercent)
        }

        // ---- update host ----
        pub("GET", "/get/version.json") { _ ->
            if (b.apks.isEmpty()) fail(404, "NO_RELEASE", "Нет выпусков")
            obj("client" to releaseOf("client"), "driver" to releaseOf("driver"))
        }
        pub("GET", "/get/{}") { c ->
            val apk = b.apks.values.firstOrNull { it.fileName == c.g[0] } ?: fail(404, "NOT_FOUND", "Файл не найден")
            ranged(apk.bytes, c.header("Range")).also { println("update host: ${apk.fileName}, Range ${c.header("Range")}: ${it.status}") }
        }
    }

    private fun uploadOf(id: String, phone: String) = b.uploads[id]?.takeIf { it.phone == phone && it.at.plusSeconds(3600).isAfter(b.now()) }
        ?: fail(400, "UPLOAD_SESSION", "Сессия загрузки не найдена или истекла. Начните заново")

    private fun opOf(id: String, d: Driver) = d.ops.firstOrNull { it.id == id } ?: fail(404, "OPERATION_NOT_FOUND", "Операция не найдена")

    private fun register(c: Call): JsonObject {
        val body = c.body
        val missing = listOf("phone", "password", "fullName", "plateNumber", "make", "model", "color", "vehicleClass",
            "licenseNumber", "passportSeries", "passportNumber").filter { body.str(it).isNullOrBlank() }
        if (missing.isNotEmpty()) throw ApiError(400, "VALIDATION", "Заполните поля", missing.map { "$it should not be empty" })
        val phone = DriverBackend.normPhone(body.str("phone")!!)
        if ((body.str("password") ?: "").length < 6) bad("password must be longer than or equal to 6 characters")
        if (body.bool("privacyConsent") != true) bad("privacyConsent must be true")
        val upload = body.str("uploadId")?.ifBlank { null }?.let { uploadOf(it, phone) }
        val photos = LinkedHashMap(upload?.photos ?: emptyMap())
        PHOTO_FIELDS.forEach { (kind, field) -> body.str(field)?.ifBlank { null }?.let { photos.putIfAbsent(kind, it) } }
        val lacking = PHOTO_FIELDS.keys - photos.keys
        if (lacking.isNotEmpty()) fail(400, "PHOTOS_MISSING", "Загрузите фото: " + lacking.joinToString { PHOTO_LABELS.getValue(it) })
        b.drivers[phone]?.let { d ->
            val link = body.str("linkPassword")
            if (link.isNullOrBlank()) fail(409, "PHONE_LINK_PASSWORD_REQUIRED", "Этот номер уже зарегистрирован. Введите пароль от аккаунта")
            if (link != d.password) fail(403, "PHONE_LINK_PASSWORD_INVALID", "Неверный пароль от аккаунта")
        }
        if (b.applications.values.any { it.phone == phone && it.status == "pending" })
            fail(409, "PHONE_LINK_SUPPORT_REQUIRED", "Заявка на этот номер уже на проверке. Напишите в поддержку")
        val token = randomToken()
        val app = Application(b.nextId("app"), phone, JsonObject(body.filterKeys { it !in PHOTO_FIELDS.values }), photos, token)
        b.applications[app.id] = app
        b.tokens[token] = Token("pending", app.id, b.now().plus(b.refreshTtl))
        upload?.let { b.uploads.remove(it.id) }
        return obj("status" to "pending", "message" to "Заявка отправлена. Мы проверим документы и сообщим результат", "pendingToken" to token)
    }

    private fun patchProfile(body: JsonObject, d: Driver) {
        val owned = profileComputed(b, d).keys - "fullName" + listOf("permitStatus", "permitCheckNote", "suspendedReason")
        body.keys.firstOrNull { it in owned }?.let { bad("property $it should not exist") }
        if (d.documentsLocked && body.keys.any { it in DOC_FIELDS })
            fail(403, "DOCUMENTS_LOCKED", "Документы может изменить только диспетчер")
        for ((k, v) in body) {
            val s = (v as? JsonPrimitive)?.takeIf { it.isString }?.content
            when {
                k in PROFILE_PHOTOS -> {
                    d.photos[PROFILE_PHOTOS.getValue(k)] = s?.ifBlank { null } ?: bad("$k should not be empty")
                    if (k == "carPhoto") d.carReportAt = b.now()
                }
                k == "fullName" -> d.fullName = s?.trim()?.ifEmpty { null } ?: bad("fullName should not be empty")
                k == "email" && v !is JsonNull && (s == null || '@' !in s) -> bad("email must be an email")
                v is JsonNull -> d.stored.remove(k)
                else -> d.stored[k] = v
            }
            d.settings.remove(k)
            if (k == "permitNumber") { d.stored["permitStatus"] = js("CHECKING"); d.stored.remove("permitCheckNote"); d.permitCheckedAt = null }
        }
        if (DOC_FIELDS.all { d.stored.str(it)?.isNotBlank() == true }) d.documentsLocked = true
    }

    private fun stopWaiting(o: Order) {
        o.stopStartedAt?.let { o.stopSeconds += b.now().epochSecond - it.epochSecond }
        o.stopStartedAt = null
    }

    private fun complete(o: Order, d: Driver, c: Call) {
        val goods = if (o.data.str("service") == "SHOPPING") {
            (c.body.num("goodsCost") ?: bad("goodsCost must be a number")).also {
                if (it < 0) bad("goodsCost must not be less than 0")
            }
        } else 0.0
        stopWaiting(o)
        val w = waitingJson(b, o)
        val price = (o.data.num("estimatedPrice") ?: 0.0) + (w?.num("fee") ?: 0.0) + (w?.num("stopFee") ?: 0.0)
        val commission = round2(price * b.commissionPct / 100.0)
        if (o.data.str("service") == "SHOPPING") o.data["goodsCost"] = js(goods)
        o.data["finalPrice"] = js(price)
        o.data["completedAt"] = js(b.now())
        if (o.data.str("paymentMethod") == "CASH") b.book(d, "COMMISSION", -commission, "Комиссия по заказу №${o.number}")
        else b.book(d, "ORDER_EARNING", price + goods - commission, "Оплата заказа №${o.number} картой за вычетом комиссии $commission ₽")
    }

    private fun ranged(bytes: ByteArray, range: String?): Res {
        val type = "application/vnd.android.package-archive"
        val len = bytes.size.toLong()
        val all = mapOf("Accept-Ranges" to "bytes")
        if (range == null) return Res(200, type, bytes, all)
        val m = Regex("bytes=(\\d*)-(\\d*)").matchEntire(range.trim())
        val bounds = when {
            m == null -> null
            m.groupValues[1].isEmpty() -> m.groupValues[2].toLongOrNull()?.let { n -> (len - n).coerceAtLeast(0) to len - 1 }
            else -> m.groupValues[1].toLong() to (m.groupValues[2].toLongOrNull()?.coerceAtMost(len - 1) ?: (len - 1))
        }
        if (bounds == null || bounds.first >= len || bounds.first > bounds.second)
            return Res(416, type, ByteArray(0), mapOf("Content-Range" to "bytes */$len"))
        val (s, e) = bounds
        return Res(206, type, bytes.copyOfRange(s.toInt(), e.toInt() + 1), all + ("Content-Range" to "bytes $s-$e/$len"))
    }
}
