package ru.allelin.core

import kotlinx.serialization.Serializable

/** Структурированная причина проблемы с документом. */
@Serializable
data class DocumentIssue(
    val code: String = "",
    val title: String = "",
    val detail: String = "",
    val date: String? = null,
)
