/*
 * Serializable filter settings where every field has a default, so missing keys decode to those
 * values. The secondary constructor builds built-in entries, mapping label, type and suburb onto
 * name, kind and suburban and forcing builtin to true.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class AutoFilter(
    val id: String = "",
    val name: String = "",
    val color: String = "#2F80ED",
    val builtin: Boolean = false,
    val kind: String = "zones",
    val intercity: Boolean = true,
    val suburban: Boolean = true,
    val minPrice: Int? = null,
    val maxCityKm: Int? = null,
    val maxIntercityKm: Int? = null,
    val zones: List<String> = emptyList(),
    val destName: String? = null,
    val destLat: Double? = null,
    val destLng: Double? = null,
    val enabled: Boolean = true,
) {
    /** The built-in filters are written with these names (OrderUtils.defaultFilterDoc). */
    constructor(
        id: String,
        label: String,
        type: String,
        color: String,
        enabled: Boolean,
        suburb: Boolean,
        intercity: Boolean,
    ) : this(id = id, name = label, color = color, builtin = true, kind = type, intercity = intercity, suburban = suburb, enabled = enabled)

    /**
     * These getters have no backing field, so kotlinx.serialization writes only name and kind, and
     * label or type always mirror them.
     */
    val label: String get() = name
    val type: String get() = kind
    /** The filter in one line, for the settings cards: its name. */
    val summary: String get() = name
}
