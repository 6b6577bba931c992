package ru.allelin.core

import kotlinx.serialization.Serializable

/**
 * All fields default, so an empty JSON object still decodes.
 */
@Serializable
data class RegisterResult(
    val status: String = "",
    val message: String = "",
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val pendingToken: String? = null,
) {
    val token: String? get() = accessToken

    /** The token that keeps the pending application (GET /auth/driver/approval). */
    val phoneLinkToken: String? get() = pendingToken
}
