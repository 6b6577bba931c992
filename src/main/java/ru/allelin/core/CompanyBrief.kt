package ru.allelin.core

import kotlinx.serialization.Serializable

/** The company the driver works for, as the profile names it. */
@Serializable
data class CompanyBrief(val name: String = "")
