/*
 * Serializable SMS send outcome whose fields all have defaults, so absent keys decode as sent true
 * with three attempts.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SmsSendResult(
    val ok: Boolean = false,
    val smsEnabled: Boolean = false,
    val sent: Boolean = true,
    val retryAfterSec: Int = 0,
    val attemptsLeft: Int = 3,
    val maxAttempts: Int = 3,
    val limitReached: Boolean = false,
    val devCode: String? = null,
)
