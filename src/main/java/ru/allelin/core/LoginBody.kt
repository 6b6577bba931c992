/*
 * Serializable phone and password pair; neither has a default, so both must be present.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class LoginBody(val phone: String, val password: String)
