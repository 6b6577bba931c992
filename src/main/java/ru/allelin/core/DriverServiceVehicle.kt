package ru.allelin.core

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent JSON keys decode as empty values.
 */
@Serializable
data class DriverServiceVehicle(
    val id: String = "",
    val plateNumber: String = "",
    val make: String = "",
    val model: String = "",
    val vehicleClass: String = "",
    val services: List<String> = emptyList(),
    val options: List<DriverServiceOption> = emptyList(),
) {
    /** The vehicle as the save report names it: its plate number. */
    val name: String get() = plateNumber
}
