package ru.allelin.core

import kotlinx.serialization.Serializable

/** Тело регистрации водителя. */
@Serializable
data class DriverRegisterBody(
    val phone: String,
    val password: String,
    val fullName: String,
    val plateNumber: String,
    val make: String,
    val model: String,
    val color: String,
    val vehicleClass: String,
    val carPhotoFront: String,
    val carPhotoBack: String,
    val carPhotoSide: String,
    val carPhotoInterior: String,
    val licenseNumber: String,
    val passportSeries: String,
    val passportNumber: String,
    val passportPhoto: String,
    val licensePhoto: String,
    val registrationPhoto: String,
    val photoUrl: String? = null,
    val uploadId: String? = null,
    val privacyConsent: Boolean = false,
    val privacyVersion: String? = null,
    val consentSource: String? = null,
    val contractAccepted: Boolean = false,
    val permitNumber: String? = null,
    val permitExpiresAt: String? = null,
    val selfEmployedInn: String? = null,
    val noPermit: Boolean = false,
    val verificationToken: String? = null,
    val linkPassword: String? = null,
)
