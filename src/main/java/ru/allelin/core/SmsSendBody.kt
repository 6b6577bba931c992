/*
 * Serializable payload pairing a phone number with a purpose string for SMS sending.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SmsSendBody(
    val phone: String,
    val purpose: String,
)
