/*
 * Serializable body with one refresh token that may be null but has no default.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class LogoutBody(val refreshToken: String?)
