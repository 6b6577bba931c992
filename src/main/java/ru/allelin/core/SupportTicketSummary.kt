/*
 * Holds a serializable support ticket summary, and every property has a default, so JSON missing
 * any key still decodes.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SupportTicketSummary(
    val id: String = "",
    val subject: String = "",
    val status: String = "NEW",
    val orderId: String? = null,
    val updatedAt: String = "",
    val lastMessage: String = "",
    val unread: Boolean = false,
)
