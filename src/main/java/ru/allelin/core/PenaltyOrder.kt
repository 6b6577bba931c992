/*
 * Serializable wrapper for an order number; a missing number decodes to zero.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class PenaltyOrder(val number: Int = 0)
