/*
 * Serializable data holder grouping a phone, a token and a password into one body.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordBody(
    val phone: String,
    val token: String,
    val password: String,
)
