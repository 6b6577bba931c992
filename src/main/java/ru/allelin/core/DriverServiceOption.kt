/*
 * Serializable service option with separate enabled and editable flags, both defaulting to false
 * when absent.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class DriverServiceOption(
    val id: String = "",
    val label: String = "",
    val enabled: Boolean = false,
    val editable: Boolean = false,
    val hint: String? = null,
)
