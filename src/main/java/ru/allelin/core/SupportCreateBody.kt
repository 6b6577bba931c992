/*
 * Request body with required text and an optional orderId that defaults to null when omitted.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SupportCreateBody(
    val text: String,
    val orderId: String? = null,
)
