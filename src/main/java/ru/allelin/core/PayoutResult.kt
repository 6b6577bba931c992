package ru.allelin.core

import kotlinx.serialization.Serializable

/** Результат вывода. */
@Serializable
data class PayoutResult(
    val id: String = "",
    val status: String = "",
    val amount: Double = 0.0,
    val fee: Double = 0.0,
    val netAmount: Double = 0.0,
    val balance: Double? = null,
)
