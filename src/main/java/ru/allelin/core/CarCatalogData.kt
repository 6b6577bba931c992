package ru.allelin.core

import kotlinx.serialization.Serializable

/**
 * Справочник авто: версия справочника [version] и список марок [brands].
 */
@Serializable
data class CarCatalogData(
    val version: String = "",
    val brands: List<CarBrand> = emptyList(),
)
