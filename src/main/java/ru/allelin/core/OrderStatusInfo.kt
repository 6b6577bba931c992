package ru.allelin.core

import kotlinx.serialization.Serializable

/** Информация о статусе заказа. */
@Serializable
data class OrderStatusInfo(
    val id: String = "",
    val number: Int = 0,
    val status: String = "",
    val cancelReason: String? = null,
    val cancelledAt: String? = null,
    val cancelledBy: String? = null
)
