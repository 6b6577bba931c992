/*
 * Serializable SOS payload whose order id and coordinates are optional and default to null.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SosBody(
    val orderId: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
)
