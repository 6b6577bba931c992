/*
 * Holds a pin's coordinates and color, plus an optional label, selected flag and key.
 */
package app.update

data class MapPin(
    val lat: Double,
    val lng: Double,
    val color: Int,
    val label: String = "",
    val selected: Boolean = false,
    val key: String = "",
)
