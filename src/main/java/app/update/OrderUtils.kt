package app.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import ru.allelin.core.AutoFilter
import ru.allelin.core.AutoFilterDoc
import ru.allelin.core.Order
import ru.allelin.core.Profile

/** Helpers для отображения заказа в UI. */
object OrderUtils {
    /** Типы улиц и их сокращения в адресах. */
    private val streetTypes: Set<String> = setOf(
        "ул", "улица", "пр", "проспект", "пер", "переулок", "ш", "шоссе",
        "наб", "набережная", "пл", "площадь", "бул", "бульвар", "мкр", "микрорайон",
        "жк", "кв-л", "квартал", "туп", "тупик", "проезд", "аллея", "тракт", "дорога", "дом",
    )

    val colorPalette: List<String> = listOf(
        "#2F80ED",
        "#EB5757",
        "#2EC4B6",
        "#F2C94C",
        "#27AE60",
            "#9B51E0",
        "#C5E1A5",
    )

    /** Название услуги [Order.service] для UI. */
    fun serviceLabel(service: String): String = when (service) {
        "SHOPPING"    -> "Купим и привезём"
        "FREIGHT"     -> "Грузоперевозка"
        "HOURLY"      -> "Почасовая"
        "PERSONAL"    -> "Личный водитель"
        "COURIER"     -> "Курьер"
        "TOW"         -> "Буксировка"
        "JUMPSTART"   -> "Запуск двигателя"
        "CARGO"       -> "Легковой груз"
        else          -> "Такси"
    }

    fun vehicleClassLabel(vehicleClass: String): String = when (vehicleClass) {
        "COMFORT_PLUS" -> "Комфорт+"
        "COMFORT"      -> "Комфорт"
        "BUSINESS"     -> "Бизнес"
        "MINIVAN"      -> "Минивэн"
        else           -> "Эконом"
    }

    /** Сокращение адреса: убираем «Россия», «Российская Федерация», «Республика Крым». */
    fun cleanAddress(address: String): String {
        val drop = setOf("россия", "российская федерация", "республика крым")
        val parts = address.split(',').map { it.trim() }
            .filter { it.isNotEmpty() && it.lowercase() !in drop }
        // If every part was dropped, as with plain "Россия", the original text is kept so the
        // result is never empty. Example: "Россия, Симферополь, ул. Ленина" → "Симферополь, ул.
        // Ленина".
        return parts.joinToString(", ").ifBlank { address }
    }

    /** Открывает набор номера; из [phone] берутся только цифры и «+». */
    fun dialPhone(context: Context, phone: String) {
        // Example: "+7 (12)" keeps "+712", only 4 characters, so no dialer is opened.
        val digits = phone.filter { it.isDigit() || it == '+' }
        if (digits.length < 5) return
        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, such as the
        // application context.
        context.startActivity(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$digits")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    /**
     * Times are always shown in this zone, whatever the device zone is.
     */
    private const val TZ = "Europe/Simferopol"

    /** Форматирование «HH:mm» в Europe/Simferopol. */
    fun formatTime(iso: String?): String {
        if (iso.isNullOrBlank()) return ""
        // A string Instant.parse rejects gives empty text here, while formatDateTime returns the
        // raw input instead.
        return runCatching {
            java.time.Instant.parse(iso)
                .atZone(java.time.ZoneId.of(TZ))
                .format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"))
        }.getOrDefault("")
    }

    /** Форматирование «d MMM, HH:mm» в Europe/Simferopol. */
    fun formatDateTime(iso: String?): String {
        if (iso.isNullOrBlank()) return ""
        return runCatching {
            val zone = java.time.ZoneId.of(TZ)
            java.time.Instant.parse(iso).atZone(zone)
                .format(
                    java.time.format.DateTimeFormatter.ofPattern(
                        "d MMM, HH:mm",
                        java.util.Locale("ru"),
                    ),
                )
        }.getOrDefault(iso)
    }

    /**
     * Подходит ли заказ под фильтр [id].
     *
     * Матчинг id → (service, vehicleClass | zone):
     *  - "taxi"        → TAXI
     *  - "economy"     → TAXI, ECONOMY
     *  - "comfort"     → TAXI, COMFORT
     *  - "comfort_plus"→ TAXI, COMFORT_PLUS
     *  - "business"    → TAXI, BUSINESS
     *  - "suburban"    → все услуги, zone=SUBURBAN
     *  - "intercity"   → все, zone=INTERCITY
     *  - "courier"     → COURIER
     *  - "freight"     → FREIGHT
     *  - "shopping"    → SHOPPING
     *  - "cargo"       → CARGO
     *  - "personal"    → PERSONAL
     *  - "hourly"      → HOURLY
     *  - "jumpstart"   → JUMPSTART
     *  - "tow"         → TOW
     *  - "nearest"     → TAXI, ближе 15 км или расстояние неизвестно
     */
    fun matchesService(id: String, order: Order): Boolean {
        val svc = order.service
        val cls = order.vehicleClass
        val zone = order.tripZone
        // Comparisons are exact and case-sensitive. "suburban" and "intercity" ignore the service,
        // an unknown id never matches, and "nearest" counts an unknown distance as near (15000.0 m
        // = 15 km).
        return when (id) {
            "taxi"        -> svc == "TAXI"
            "economy"     -> svc == "TAXI" && cls == "ECONOMY"
            "comfort"     -> svc == "TAXI" && cls == "COMFORT"
            "comfort_plus"-> svc == "TAXI" && cls == "COMFORT_PLUS"
            "business"    -> svc == "TAXI" && cls == "BUSINESS"
            "suburban"    -> zone == "SUBURBAN"
            "intercity"   -> zone == "INTERCITY"
            "courier"     -> svc == "COURIER"
            "freight"     -> svc == "FREIGHT"
            "shopping"    -> svc == "SHOPPING"
            "cargo"       -> svc == "CARGO"
            "personal"    -> svc == "PERSONAL"
            "hourly"      -> svc == "HOURLY"
            "jumpstart"   -> svc == "JUMPSTART"
            "tow"         -> svc == "TOW"
            "nearest"     -> svc == "TAXI" && order.distanceToPickupMeters.let { it == null || it < 15000.0 }
            else          -> false
        }
    }

    /** JSON для настроек автофильтров. */
    val json: Json = Json {
        // Stored settings with extra fields still decode. Default values are written on encode, so
        // saved JSON carries every field.
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    /** Парсит настройки автофильтров из сохранённого JSON.
     * Если не получилось или фильтров нет — возвращаем дефолтный набор. */
    fun parseFilterDoc(raw: String?): AutoFilterDoc {
        // Blank input, malformed JSON and a document with no filters all give the default set.
        if (raw.isNullOrBlank()) return defaultFilterDoc()
        val doc = runCatching { json.decodeFromString(AutoFilterDoc.serializer(), raw) }
            .getOrNull()
            ?: defaultFilterDoc()
        return doc
            .takeIf { it.filters.isNotEmpty() }
            ?: defaultFilterDoc()
    }

    /**
     * This set must keep the id "city", because selectFilter falls back to it with first().
     */
    fun defaultFilterDoc(): AutoFilterDoc = AutoFilterDoc(
        "city",
        "city",
        filters = listOf(
            AutoFilter(
                id = "along",
                label = "Попутные заказы",
                type = "along",
                color = "#2EC4B6",
                enabled = true,
                suburb = true,
                intercity = true,
            ),
            AutoFilter(
                id = "all",
                label = "Все заказы, включая межгород",
                type = "zones",
                color = "#2F80ED",
                enabled = true,
                suburb = true,
                intercity = true,
            ),
            AutoFilter(
                id = "suburban",
                label = "Пригородные и городские заказы",
                type = "zones",
                color = "#2F80ED",
                enabled = true,
                suburb = true,
                intercity = false,
            ),
            AutoFilter(
                id = "city",
                label = "Городские заказы",
                type = "zones",
                color = "#2F80ED",
                enabled = true,
                suburb = false,
                intercity = false,
            ),
        ),
    )

    fun selectFilter(profile: Profile?): AutoFilter {
        val doc = parseFilterDoc(profile?.autoFilter)
        // Matches on activeId alone; the filter's enabled flag is not checked.
        val enabled = doc.filters.firstOrNull { it.id == doc.activeId }
        if (enabled != null) return enabled
        // Активный фильтр пропал → берём дефолтный «city».
        return doc.filters.firstOrNull { it.id == "city" }
            ?: defaultFilterDoc().filters.first { it.id == "city" }
    }

    /** Сумма из JSON-значения; 0.0, если это не число. */
    fun parseAmount(money: JsonElement?): Double = when (money) {
        // Numbers and numeric strings ("150.5") parse. Null, JSON null, objects, arrays and text
        // like "abc" give 0.0.
        null -> 0.0
        is JsonNull -> 0.0
        is JsonPrimitive -> {
            val s = money.content
            money.doubleOrNull ?: s.toDoubleOrNull() ?: 0.0
        }
        else -> 0.0
    }

    /** Итоговая цена заказа: finalPrice если есть, иначе estimatedPrice. */
    fun resolveAmount(order: Order): Double {
        val final = parseAmount(order.finalPrice)
        // Zero or negative final price falls back to the estimate.
        if (final > 0) return final
        return parseAmount(order.estimatedPrice)
    }

    /** The orders this driver may see: those not reserved for another driver. */
    fun filterVisibleOrders(orders: List<Order>): List<Order> = orders.filterNot { it.hidden }

    /** Цена заказа в рублях: finalPrice, если он больше нуля, иначе estimatedPrice. */
    fun formatOrderPrice(order: Order): String = formatMoney(order.finalPrice?.takeIf { parseAmount(it) > 0 } ?: order.estimatedPrice)

    /** Процент профиля как доля (0.0–1.0). */
    fun bonusShare(profile: Profile?): Double =
        (parseAmount(profile?.commissionPct) / 100.0).coerceIn(0.0, 1.0)

    /** How much the passenger raised the price ([Order.clientBoost]), roubles. */
    fun priceIncrease(order: Order): Long = parseAmount(order.clientBoost).toLong()

    /** A trip length in metres as «850 м» or «12.4 км»; «—» when unknown. */
    fun distanceText(meters: Double?): String = when {
        meters == null -> "—"
        meters < 1000.0 -> "${meters.toInt()} м"
        else -> String.format("%.1f км", meters / 1000)
    }

    /** A trip time in seconds as whole minutes, «25 мин»; «—» when unknown. */
    fun durationText(seconds: Double?): String = if (seconds == null) "—" else "${Math.ceil(seconds / 60).toInt()} мин"

    /** Бонусы заказа, не меньше нуля. */
    fun bonusAmount(order: Order): Long = parseAmount(order.bonus).toLong().coerceAtLeast(0L)

    /** Для оплаты наличными: доля от суммы заказа (не больше суммы) минус баланс профиля, не меньше нуля. */
    fun cashChange(order: Order, profile: Profile?): Long {
        // Non-cash orders always give 0.
        if (order.paymentMethod != "CASH") return 0L
        val balance = parseAmount(profile?.balance)
        val amount = resolveAmount(order).coerceAtLeast(0.0)
        // Example: commissionPct 10, amount 500, balance 20 → discount round(0.1 × 500) = 50,
        // clamped to 0..500, result 50 − 20 = 30. A fractional balance truncates: 50 − 20.5 = 29.5
        // → 29.
        val discount = Math.round(bonusShare(profile) * amount).coerceIn(0L, amount.toLong().coerceAtLeast(0L))
        return (discount - balance).toLong().coerceAtLeast(0L)
    }

    /** Итоговая сумма заказа: clientTotal → final → estimated. */
    private fun rawAmount(order: Order): Double {
        // A positive clientTotal takes priority over the final and estimated prices.
        val total = parseAmount(order.clientTotal)
        if (total > 0) return total
        return resolveAmount(order)
    }

    /** Сумма к оплате клиентом: итог заказа минус оплаченное бонусами. */
    fun remainingAmount(order: Order): Long {
        val total = rawAmount(order)
        val applied = parseAmount(order.bonusApplied).toLong().coerceAtLeast(0L)
        // Example: total 350.9 → 350, applied 100 → 250. If more was applied than the total, the
        // result is 0.
        return (total.toLong().coerceAtLeast(0L) - applied).coerceAtLeast(0L)
    }

    /** Бонусный баланс профиля, рубли. */
    fun creditAmount(profile: Profile?): Long = parseAmount(profile?.bonusBalance).toLong().coerceAtLeast(0L)

    /**
     * Digits are grouped with the ru-RU separator, so 12345 → "12 345 ₽" with a space-like
     * character.
     */
    fun formatRubles(amount: Long): String =
        String.format(java.util.Locale("ru", "RU"), "%,d", amount) + " ₽"

    /** Сумма [Order.taxAmount] в рублях, не меньше нуля. */
    fun surchargeAmount(order: Order): Long = parseAmount(order.taxAmount).toLong().coerceAtLeast(0L)

    /** Баланс профиля, два знака после запятой. */
    fun formatCash(profile: Profile?): String =
        formatMoney(profile?.balance, digits = 2)

    /** Процент профиля, напр. «5%». */
    fun formatDiscountPercent(profile: Profile?): String =
        "${parseAmount(profile?.commissionPct).toLong()}%"


    fun formatAmount(amount: Double): String = formatMoney(JsonPrimitive(amount), digits = 2)

    // The screens call some of these under other names.
    fun formatPrice(order: Order): String = formatOrderPrice(order)

    fun priceText(order: Order): String = formatOrderPrice(order)

    fun surcharge(order: Order): Long = surchargeAmount(order)

    fun orderTotal(order: Order): Double = rawAmount(order)

    fun formatBalance(profile: Profile?): String = formatCash(profile)

    fun formatCommission(profile: Profile?): String = formatDiscountPercent(profile)

    fun commissionRate(profile: Profile?): Double = bonusShare(profile)

    fun commissionLabel(profile: Profile?): String = formatDiscountPercent(profile)

    fun formatMoney(amount: Int): String = formatRubles(amount.toLong())

    /** Форматированная сумма с разрядным делением и знаком ₽; digits — число знаков после запятой. */
    fun formatMoney(money: JsonElement?, digits: Int = 0): String {
        val a = parseAmount(money)
        // The Formatter rounds half-up, so 99.5 with digits 0 → "100 ₽". Non-numeric input shows
        // "0 ₽".
        val body = if (digits == 0) String.format(java.util.Locale("ru", "RU"), "%,.0f", a)
        else String.format(java.util.Locale("ru", "RU"), "%,.${digits}f", a)
        return "$body ₽"
    }

    /** The mean of a rating given as one number or as a list of numbers (0 when there is none). */
    fun averageRating(rating: JsonElement?): Double {
        val values = when (rating) {
            is kotlinx.serialization.json.JsonArray -> rating.mapNotNull { (it as? JsonPrimitive)?.doubleOrNull }
            is JsonPrimitive -> listOfNotNull(rating.doubleOrNull)
            else -> emptyList()
        }
        return if (values.isEmpty()) 0.0 else values.average()
    }
}
