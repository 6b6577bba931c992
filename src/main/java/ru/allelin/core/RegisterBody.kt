/*
 * Serializable registration request: phone, password, names and birth date are required, while the
 * verification token, link password and consent fields default to null or false.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class RegisterBody(
    val phone: String,
    val password: String,
    val lastName: String,
    val firstName: String,
    val middleName: String,
    val birthDate: String,
    val verificationToken: String? = null,
    val linkPassword: String? = null,
    val privacyConsent: Boolean = false,
    val privacyVersion: String? = null,
    val consentSource: String? = null,
)
