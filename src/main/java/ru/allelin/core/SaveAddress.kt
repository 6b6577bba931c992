/*
 * Serializable address input: a label and address text plus lat/lng coordinates, without an id.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SaveAddress(
    val label: String,
    val address: String,
    val lat: Double,
    val lng: Double,
)
