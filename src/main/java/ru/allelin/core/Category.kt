/*
 * Serializable category with id, title and count; absent fields decode to their defaults.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class Category(val id: String = "", val title: String = "", val count: Int = 0)
