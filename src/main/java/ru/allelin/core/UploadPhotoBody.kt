/*
 * Serializable payload holding an upload id, phone, kind and data string.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class UploadPhotoBody(
    val uploadId: String,
    val phone: String,
    val kind: String,
    val data: String,
)
