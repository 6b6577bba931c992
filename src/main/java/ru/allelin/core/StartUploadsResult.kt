/*
 * Result holding an uploadId that decodes to an empty string when the key is absent.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class StartUploadsResult(
    val uploadId: String = "",
)
