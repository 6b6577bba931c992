/*
 * Serializable driver review; every property has a default, so absent keys still decode.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class DriverReview(
    val id: String = "",
    val rating: Int? = null,
    val comment: String? = null,
    val at: String? = null,
)
