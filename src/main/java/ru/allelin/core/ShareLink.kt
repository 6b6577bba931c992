package ru.allelin.core

import kotlinx.serialization.Serializable

/**
 * Ссылка «Поделиться поездкой»: адрес, срок действия и номер заказа, к которому она относится.
 */
@Serializable
data class ShareLink(
    val url: String = "",
    val expiresAt: String = "",
    val orderNumber: Int = 0,
)
