/*
 * Serializable response of vehicles and a permit flag; absent fields decode as an empty list and
 * true.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class DriverServicesResponse(
    val vehicles: List<DriverServiceVehicle> = emptyList(),
    val permitAvailable: Boolean = true,
)
