/*
 * Holds the result of starting a payment, where each field defaults to null when missing from
 * JSON.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class PaymentStart(
    val payment: PaymentInfo? = null,
    /** Ссылка на страницу оплаты. */
    val confirmationUrl: String? = null,
    val message: String? = null,
)
