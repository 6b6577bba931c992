/*
 * Serializable summary of a driver's reviews; count is its own decoded field, not computed from
 * the reviews list.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class DriverReviews(
    val rating: Double? = null,
    val driverName: String? = null,
    val count: Int = 0,
    val reviews: List<DriverReviewItem> = emptyList(),
)
