/*
 * Serializable review entry with tags; comment and tags default to empty values rather than null.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class DriverReviewItem(
    val id: String = "",
    val rating: Int? = null,
    val comment: String = "",
    val tags: List<String> = emptyList(),
    val at: String? = null,
)
