/*
 * Serializable pair of an access token, empty by default, and an optional refresh token.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class AuthTokens(
    val accessToken: String = "",
    val refreshToken: String? = null
)
