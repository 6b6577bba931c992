/*
 * Serializable chat holding its messages and unread count; absent fields decode to defaults.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class Chat(val id: String = "", val title: String = "", val topic: String = "", val messages: List<ChatMessage> = emptyList(), val unread: Int = 0)
