package ru.allelin.core

import kotlinx.serialization.Serializable

/**
 * Марка авто и список её моделей: { "name": "Toyota", "models": ["Camry", ...] }.
 */
@Serializable
data class CarBrand(val name: String, val models: List<String> = emptyList())
