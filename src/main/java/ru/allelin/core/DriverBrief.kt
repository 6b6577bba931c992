package ru.allelin.core

import kotlinx.serialization.Serializable

/** Краткие данные водителя. */
@Serializable
data class DriverBrief(
    val fullName: String = "",
    val phone: String = "",
    val lat: Double? = null,
    val lng: Double? = null,
    val photoUrl: String? = null,
    val rating: Double? = null,
)
