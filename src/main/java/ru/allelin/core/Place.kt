/*
 * Serializable address with coordinates; absent fields decode to empty text and zero.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class Place(
    val address: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0
)
