/*
 * Wraps one required text string as a serializable body.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class TextBody(val text: String)
