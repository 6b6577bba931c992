/*
 * Holds a serializable top-up record: only id and status are required, and the nullable amounts
 * default to null when absent.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class Topup(
    val id: String,
    val status: String,
    val confirmationUrl: String? = null,
    val balance: Double? = null,
    val gross: Long? = null,
    val tax: Long? = null,
    val acquiring: Long? = null,
    val net: Long? = null,
)
