package ru.allelin.core

import kotlinx.serialization.Serializable

/** Краткое описание машины. */
@Serializable
data class VehicleBrief(
    val make: String = "",
    val model: String = "",
    val color: String = "",
    val plateNumber: String = "",
    val vehicleClass: String = "",
    val services: List<String> = emptyList(),
)
