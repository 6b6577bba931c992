/*
 * Serializable promo outcome; every field has a default, so absent keys still decode.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class PromoResult(
    val ok: Boolean = false,
    val amount: Int = 0,
    val bonusBalance: Double = 0.0,
    val message: String = "",
)
