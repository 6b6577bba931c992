/*
 * Serializable record of one driver operation for kotlinx.serialization, where every property has
 * a default, so fields missing from the input decode as empty strings, zero, false or null.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class DriverOperation(
    val id: String = "",
    val type: String = "",
    val amount: Double = 0.0,
    val balanceAfter: Double = 0.0,
    val comment: String? = null,
    val createdAt: String? = null,
    val kind: String = "",
    val method: String? = null,
    val status: String? = null,
    val providerPaymentId: String? = null,
    val hasReceipt: Boolean = false,
)
