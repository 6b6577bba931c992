/*
 * Every field has a default, so absent keys still decode; fromClient falls back to true.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SupportMessage(
    val id: String = "",
    val fromClient: Boolean = true,
    val text: String = "",
    val createdAt: String = "",
)
