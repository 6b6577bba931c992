package ru.allelin.core

import kotlinx.serialization.Serializable

/** Тело запроса отмены заказа — { "cancelReason": "..." }. */
@Serializable
data class CancelBody(val cancelReason: String)
