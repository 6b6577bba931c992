package ru.allelin.core

import kotlinx.serialization.Serializable

/** A city of the service (GET /cities). */
@Serializable
data class City(
    val name: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
)
