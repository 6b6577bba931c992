/*
 * Serializable address record whose defaults let decoding succeed when any field is absent.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SavedAddress(
    val id: String = "",
    val label: String = "",
    val address: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
)
