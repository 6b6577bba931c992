/*
 * Holds a serializable transaction whose properties all have defaults, so sparse JSON still
 * decodes.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class Txn(
    val id: String = "",
    val type: String = "",
    val amount: Double = 0.0,
    val comment: String? = null,
)
