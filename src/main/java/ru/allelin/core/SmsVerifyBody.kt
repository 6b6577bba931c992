/*
 * Serializable payload carrying phone, purpose and the entered code for verification.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SmsVerifyBody(
    val phone: String,
    val purpose: String,
    val code: String,
)
