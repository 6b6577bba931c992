/*
 * Serializable rating data for a driver, where omitted input fields take the listed defaults, such
 * as rating 5.0 and no reviews.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class DriverRating(
    val rating: Double = 5.0,
    val priorityLabel: String = "",
    val priorityRating: Double = 4.7,
    val priorityWindowSec: Int = 25,
    val reviews: List<DriverReview> = emptyList(),
)
