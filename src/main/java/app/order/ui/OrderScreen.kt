@file:JvmName("OrderScreenKt")

package app.order.ui

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.allelin.core.Order
import ru.allelin.core.Profile

// Values and helpers of the order screen's file class. The decompiled callers read placeholder,
// marker, defaultState and INSTANCE only so that this class is initialised; they use no value.

@JvmField
val placeholder: Any = Unit

@JvmField
val marker: Any = Unit

@JvmField
val defaultState: Any = Unit

@JvmField
val INSTANCE: Any = Unit

/** Writes [value] into a Boolean flag state (dialogs, sheets and switches of the order screens). */
fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The points of an order's route as latitude/longitude pairs, in driving order: the driver's
 * position when the profile has one, the pickup, the order's waypoints and the drop-off.
 */
fun routePoints(order: Order, profile: Profile?): ArrayList<Pair<Double, Double>> {
    val points = ArrayList<Pair<Double, Double>>()
    val lat = profile?.lat
    val lng = profile?.lng
    if (lat != null && lng != null) {
        points.add(lat to lng)
    }
    points.add(order.pickupLat to order.pickupLng)
    order.waypoints?.forEach { points.add(it.lat to it.lng) }
    points.add(order.dropoffLat to order.dropoffLng)
    return points
}

/** A settings row with a switch; it is the filters' labeledToggle. */
@Composable
fun toggleRow(title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    labeledToggle(title, subtitle, checked, onCheckedChange)

/**
 * A heading of a list section, or, with [onClick], a choice button under that heading (the
 * navigator choices of the order sheet).
 */
@Composable
fun SectionTitle(text: String, onClick: (() -> Unit)?) {
    if (onClick == null) {
        sectionTitle(text)
    } else {
        OutlinedButton(onClick = onClick) { Text(text) }
    }
}
