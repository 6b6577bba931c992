package ru.allelin.core

import kotlinx.serialization.Serializable

/**
 * Документ автофильтров.
 * [defaultId] — пресет по умолчанию; [activeId] — активный пресет.
 */
@Serializable
data class AutoFilterDoc(
    val activeId: String = "city",
    val defaultId: String = "city",
    val filters: List<AutoFilter> = emptyList(),
)
