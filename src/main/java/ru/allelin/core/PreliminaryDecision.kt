/*
 * Serializable decision flag with an integer fine; absent fields decode as false and zero.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class PreliminaryDecision(val ok: Boolean = false, val fine: Int = 0)
