package ru.allelin.core

import kotlinx.serialization.Serializable

/** Котировка маршрута: расстояние, длительность, точки и цены. */
@Serializable
data class Quote(
    val distanceMeters: Double = 0.0,
    val durationSeconds: Double = 0.0,
    val summary: String = "",
    val points: List<GeoPoint> = emptyList(),
    val prices: Map<String, Double> = emptyMap(),
    val taxPercent: Double = 0.0,
    val acquiringPercent: Double = 0.0,
)
