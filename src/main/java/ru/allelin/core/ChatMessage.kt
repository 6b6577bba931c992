package ru.allelin.core

import kotlinx.serialization.Serializable

// ---- CHAT ----

@Serializable
data class ChatMessage(val id: String = "", val fromDriver: Boolean = false, val text: String = "", val createdAt: String? = null)
