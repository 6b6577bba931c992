/*
 * Serializable single code field; having no default, decoding fails when code is absent.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class PromoBody(val code: String)
