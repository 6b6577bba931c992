package ru.allelin.core

import kotlinx.serialization.Serializable

/**
 * Каталог актуальных версий клиентского и водительского приложений.
 */
@Serializable
data class VersionCatalog(
    val client: ReleaseInfo,
    val driver: ReleaseInfo,
)
