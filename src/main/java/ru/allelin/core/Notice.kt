package ru.allelin.core

import kotlinx.serialization.Serializable

/** Уведомление. */
@Serializable
data class Notice(
    val id: String = "",
    val template: String = "",
    val createdAt: String = ""
)
