/*
 * Serializable body with one required list of service strings; decoding needs that field present.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class DriverServicesBody(val services: List<String>)
