package ru.allelin.core

import kotlinx.serialization.Serializable

/** The passenger's photo of an order, as a data URI; null when there is none. */
@Serializable
data class ClientPhoto(val photo: String? = null)
