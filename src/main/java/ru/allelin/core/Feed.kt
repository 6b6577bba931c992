/*
 * Serializable bundle of categories, several order lists and a count; every property has a
 * default, so absent keys decode as empty, zero or null.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class Feed(
    val categories: List<Category> = emptyList(),
    val orders: List<Order> = emptyList(),
    val preliminary: List<Order> = emptyList(),
    val booked: List<Order> = emptyList(),
    val intercityPreliminary: List<Order> = emptyList(),
    val completedCount: Int = 0,
    val now: String? = null,
)
