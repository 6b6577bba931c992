/*
 * Ticket whose status defaults to NEW and whose nested SupportMessage list defaults to empty when
 * the keys are missing.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SupportTicketDetail(
    val id: String = "",
    val subject: String = "",
    val status: String = "NEW",
    val createdAt: String = "",
    val messages: List<SupportMessage> = emptyList(),
)
