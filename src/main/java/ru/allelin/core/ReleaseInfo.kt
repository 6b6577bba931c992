/*
 * Serializable description of a release build; size and sha256 are optional and take their
 * defaults when not supplied.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class ReleaseInfo(
    val versionCode: Long,
    val versionName: String,
    val url: String,
    val size: Long = 0,
    val sha256: String = "",
)
