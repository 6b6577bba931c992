package ru.allelin.core

import kotlinx.serialization.Serializable

/** Тело запроса на вывод — сумма и реквизиты. */
@Serializable
data class PayoutBody(
    val amount: Int,
    val method: String,
    val phone: String? = null,
    val bank: String? = null,
    val cardNumber: String? = null,
)
