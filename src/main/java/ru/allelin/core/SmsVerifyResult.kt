/*
 * Serializable verification outcome holding a success flag and token, both defaulting when absent.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SmsVerifyResult(
    val ok: Boolean = false,
    val token: String = "",
)
