package ru.allelin.core

import kotlinx.serialization.Serializable

/** Статус заказа: платёж + статус. */
@Serializable
data class OrderPayStatus(
    val payment: PaymentInfo? = null,
    val orderStatus: String = ""
)
