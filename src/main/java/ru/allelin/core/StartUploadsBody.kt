/*
 * Request body holding one required phone string; it has no default, so decoding fails without it.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class StartUploadsBody(
    val phone: String,
)
