/*
 * Serializable chat payload: text must be present, while a missing topic becomes "support".
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class ChatBody(val text: String, val topic: String = "support")
