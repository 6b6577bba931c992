/*
 * Serializable penalty record; every field has a default, so omitted fields decode without error,
 * with order becoming null.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class Penalty(
    val id: String = "",
    val amount: Double = 0.0,
    val reason: String = "",
    val kind: String = "",
    val createdAt: String = "",
    val order: PenaltyOrder? = null
)
