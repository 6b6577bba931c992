/*
 * Serializable coordinate pair whose values default to 0.0 and appear as plain Java fields.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class GeoPoint(@JvmField val lat: Double = 0.0, @JvmField val lng: Double = 0.0)
