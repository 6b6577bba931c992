package ru.allelin.core

import kotlinx.serialization.Serializable

/**
 * Ответ на отмену заказа.
 */
@Serializable
data class CancelResult(val refund: String? = null, val number: Int = 0)
