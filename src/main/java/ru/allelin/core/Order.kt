package ru.allelin.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each key as optional and fills a
 * missing one with its default. Absent coordinates therefore decode as 0.0 and cannot be told
 * apart from a real zero, and an absent payment method decodes as "CASH". Nullable properties
 * default to null, so a missing value there stays distinct from any real one.
 */
@Serializable
data class Order(
    @SerialName("id")
    @JvmField val orderId: String = "",
    @SerialName("number")
    val orderNumber: Int = 0,
    val status: String = "",
    val service: String = "",
    val tripZone: String = "",
    val vehicleClass: String = "",
    val pickupAddress: String = "",
    val dropoffAddress: String = "",
    @JvmField val pickupLat: Double = 0.0,
    @JvmField val pickupLng: Double = 0.0,
    val dropoffLat: Double = 0.0,
    val dropoffLng: Double = 0.0,
    /** Промежуточные точки маршрута. */
    val waypoints: List<Place>? = null,
    val estimatedPrice: Money? = null,
    /** Финальная цена за поездку. */
    val finalPrice: Money? = null,
    val comment: String? = null,
    val serviceDetails: ServiceDetails? = null,
    val paymentMethod: String = "CASH",
    val clientPhone: String? = null,
    val clientName: String? = null,
    /** Фото клиента. */
    val clientPhoto: String? = null,
    val hasClientPhoto: Boolean = false,
    @JvmField val distanceToPickupMeters: Double? = null,
    /** The trip's length along its route, metres, and its time, seconds. */
    val distance: Double? = null,
    val duration: Double? = null,
    val waiting: Waiting? = null,
    val rating: Int? = null,
    val completedAt: String? = null,
    val cancelledAt: String? = null,
    val cancelReason: String? = null,
    val ratingComment: String? = null,
    val driver: DriverBrief? = null,
    val vehicle: VehicleBrief? = null,
    val reservedDriver: DriverBrief? = null,
    val reservedVehicle: VehicleBrief? = null,
    @JvmField val scheduledFor: String? = null,
    val createdAt: String? = null,
    val booked: Boolean = false,
    val unreadChat: Int = 0,
    val reservedByMe: Boolean = false,
    val autoOfferedAt: String? = null,
    val preliminaryPromptAt: String? = null,
    val preliminaryConfirmedAt: String? = null,
    // Статус оплаты и наличие чека.
    val paymentStatus: String? = null,
    val receiptAvailable: Boolean = false,
    val clientBoost: Money? = null,
    val taxAmount: Money? = null,
    val clientTotal: Money? = null,
    val urgent: Boolean = false,
    val acceptedByDriver: Boolean = false,
    val goodsBudget: Money? = null,
    val goodsCost: Money? = null,
    val bonusApplied: Money? = null,
    val reservedAt: String? = null,
) {
    /** A booked preliminary order's confirmation request (FeedUpdateCoroutine, ConfirmOrder key it by the prompt time). */
    val offerId: String? get() = preliminaryPromptAt

    /** The driver's answer to that request. */
    val offerAnswer: String? get() = preliminaryConfirmedAt

    val id: String get() = orderId

    val number: Int get() = orderNumber

    val bonus: Money? get() = bonusApplied

    /** The pickup address. */
    val address: String get() = pickupAddress

    /** The route's ends under the names the offer card uses. */
    val fromAddress: String get() = pickupAddress

    val toAddress: String get() = dropoffAddress

    val paymentType: String get() = paymentMethod

    val isUrgent: Boolean get() = urgent

    /** The destination (point B) under the names the map screens use. */
    val destinationLat: Double get() = dropoffLat

    val destinationLng: Double get() = dropoffLng

    val destinationAddress: String get() = dropoffAddress

    /** The intermediate stops of the route. */
    val stops: List<Place>? get() = waypoints

    /** Reserved for another driver, so this driver may not see it (see FeedOrderExtractor). */
    val hidden: Boolean get() = reservedDriver != null && !reservedByMe

    val unreadCount: Int get() = unreadChat

    val pickupDistance: Double? get() = distanceToPickupMeters

    val zone: String get() = tripZone
}
