/*
 * Serializable flag per id and label, where an absent available field decodes as false.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class ServiceAvailability(
    val id: String = "",
    val label: String = "",
    val available: Boolean = false,
)
