package ru.allelin.core

import kotlinx.serialization.Serializable

/** Результат проверки водителя. */
@Serializable
data class DriverApproval(
    val status: String = "",
    val message: String = "",
    // Сессионные токены.
    val accessToken: String? = null,
    val refreshToken: String? = null,
)
