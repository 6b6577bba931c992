/*
 * Serializable body holding one required refresh token string, which has no default.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class RefreshBody(val refreshToken: String)
