package ru.allelin.core

import kotlinx.serialization.Serializable

/**
 * Набор деталей дополнительной услуги заказа вместе с версией формата.
 * Все поля необязательны.
 */
@Serializable
data class ServiceDetails(
    val version: Int = 1,
    val note: String? = null,
    // эвакуатор
    val towVehicle: String? = null,
    val towWheels: String? = null,
    // прикурить
    val jumpVehicle: String? = null,
    val jumpEngine: String? = null,
    // шоппинг
    val shoppingList: String? = null,
    val shoppingBudget: Int? = null,
    // посылка
    val parcel: String? = null,
    val parcelSize: String? = null,
    // груз
    val cargo: String? = null,
    val cargoWeightKg: Int? = null,
    val cargoLengthCm: Int? = null,
    val cargoWidthCm: Int? = null,
    val cargoHeightCm: Int? = null,
    val cargoBody: String? = null,
    val loadingHelp: Boolean? = null,
    val durationHours: Int? = null,
)
