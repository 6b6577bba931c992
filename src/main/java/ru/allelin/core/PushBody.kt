/*
 * Serializable body with one required token string, which has no default.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class PushBody(val token: String)
