package ru.allelin.core

import kotlinx.serialization.Serializable

/** Информация о платеже. */
@Serializable
data class PaymentInfo(
    val id: String = "",
    val status: String = "",
    val amount: Double = 0.0
)
