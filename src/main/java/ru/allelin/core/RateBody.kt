/*
 * Serializable rating body: rating is required, while comment and tags may be omitted.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class RateBody(
    val rating: Int,
    val comment: String? = null,
    val tags: List<String> = emptyList(),
)
