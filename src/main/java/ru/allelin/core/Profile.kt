/*
 * Holds one profile record decoded from JSON: identity and contact data, document and permit
 * state, work limits, contract flags, settings toggles, balance and rating figures, company and
 * vehicle briefs, transactions and penalties. Rating, balance, debt, commission, bonus and top-up
 * amounts stay raw JsonElement values, so callers decide how to read them. The getters in the
 * class body only rename stored fields and add no data.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every constructor parameter has a default, so a key missing from the JSON takes that default.
 * For example, an empty object {} decodes to canWork true, cityAuto true, lowBalanceThreshold 100,
 * cancelFine 30, status as an empty string and empty lists.
 */
@Serializable
data class Profile(
    val fullName: String = "",
    val phone: String = "",
    val callSign: String = "",
    val email: String? = null,
    val photoUrl: String? = null,

    val licenseNumber: String? = null,
    @JvmField val passportSeries: String? = null,
    @JvmField val passportNumber: String? = null,
    val hasCarPhoto: Boolean = false,
    val hasPassportPhoto: Boolean = false,
    val hasLicensePhoto: Boolean = false,
    val hasRegistrationPhoto: Boolean = false,
    val documentsLocked: Boolean = false,
    val carReportAt: String? = null,
    val carReportDue: Boolean = false,
    val documentBlock: DocumentIssue? = null,

    val canWork: Boolean = true,
    val deliveryOnly: Boolean = false,
    val documentWarnings: List<DocumentIssue> = emptyList(),
    val suspendedReason: String? = null,

    val contractAcceptedAt: String? = null,
    val contractVersion: String? = null,
    val contractRequired: Boolean = false,

    val bonusBalance: JsonElement? = null,

    val permitNumber: String? = null,
    val permitRegion: String? = null,
    val permitExpiresAt: String? = null,
    val permitStatus: String? = null,
    val permitCheckedAt: String? = null,
    val permitCheckNote: String? = null,

    val selfEmployedInn: String? = null,

    val cityName: String? = null,
    val cityAuto: Boolean = true,
    val autoAssign: Boolean = false,
    val confirmActions: Boolean = true,
    val acceptChain: Boolean = false,
    val selectCities: Boolean = false,
    val orderNotifications: Boolean = true,
    val mapZoomButtons: Boolean = true,

    val rating: JsonElement? = null,
    val balance: JsonElement? = null,
    val commissionPct: JsonElement? = null,
    val taxPercent: Double? = null,
    val acquiringPercent: Double? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val status: String = "",
    val pausedAt: String? = null,
    val navigator: String? = null,
    val autoFilter: String? = null,

    val priorityLabel: String? = null,
    val priorityRating: Double? = null,
    val priorityWindowSec: Int? = null,
    val ratedTrips: Int? = null,

    val balanceLow: Boolean = false,
    val balanceBlocked: Boolean = false,
    val balanceDebt: JsonElement? = null,
    val topupToWork: JsonElement? = null,
    val lowBalanceThreshold: Int = 100,
    val cancelFine: Int = 30,

    val company: CompanyBrief? = null,
    val vehicles: List<VehicleBrief> = emptyList(),
    val unreadChats: Int = 0,

    val balanceTxns: List<Txn> = emptyList(),
    val penalties: List<Penalty> = emptyList(),

    val id: String? = null,
    @JvmField val passportIssued: String? = null,
) {
    // These getters have no backing field, so serialization neither writes nor reads them. Each
    // returns its stored field unchanged, so renaming or retyping that field changes the alias as
    // well.
    val displayName: String get() = fullName
    val documentsAccepted: Boolean get() = documentsLocked
    val licensePhotoUploaded: Boolean get() = hasLicensePhoto
    val passportPhotoUploaded: Boolean get() = hasPassportPhoto
    val registrationPhotoUploaded: Boolean get() = hasRegistrationPhoto
    val permitValidUntil: String? get() = permitExpiresAt
    val permitRejectReason: String? get() = permitCheckNote
    val autoEnabled: Boolean get() = autoAssign
    // Reflects only balanceBlocked. It does not consider canWork, documentBlock or
    // suspendedReason.
    val blocked: Boolean get() = balanceBlocked
    val debt: JsonElement? get() = balanceDebt
    // Returns the raw commissionPct element without parsing it into a number.
    val commissionPlan: JsonElement? get() = commissionPct
    /** The contract is to be accepted (again): the server's contractRequired, which ContractScreen reads. */
    val contractAnnualRenewal: Boolean get() = contractRequired

    // The serialization plugin adds serializer() to this companion, and it also gives extensions a
    // place to attach.
    companion object
}
