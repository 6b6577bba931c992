@file:JvmName("OrderScreenKt")

package app.order.ui

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.chat.ColorPalette
import kotlinx.coroutines.delay
import ru.allelin.core.Waiting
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

/**
 * The waiting clock of an order at the pickup: the free window counting down, then the paid time
 * and its fee at [Waiting.waitingPerMin]. It runs on from the server's snapshot while the wait
 * [Waiting.running].
 */
@Composable
fun WaitingTimer(waiting: Waiting) {
    val elapsed = remember(waiting) { mutableIntStateOf(waiting.elapsedSeconds) }
    LaunchedEffect(waiting) {
        while (waiting.running) {
            delay(1000)
            elapsed.intValue++
        }
    }
    val seconds = elapsed.intValue
    val free = waiting.freeWaitSeconds - seconds
    if (free > 0) {
        Text("Бесплатное ожидание: ${clock(free)}", color = SecondaryTextColor, style = MaterialTheme.typography.bodyMedium)
    } else {
        // The fee grows with the paid minutes begun since the snapshot; it never drops below the server's.
        val paid = maxOf(waiting.billableSeconds, -free)
        val fee = maxOf(waiting.fee, paid / 60.0 * waiting.waitingPerMin)
        Text(
            "Платное ожидание: ${clock(paid)} · ${"%.0f".format(fee)} ₽",
            color = ColorPalette.Warning,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/** m:ss of [seconds]. */
private fun clock(seconds: Int): String = "%d:%02d".format(seconds / 60, seconds % 60)

/**
 * A warning while the phone's ringer is silent or on vibrate, so order sounds won't be heard; its
 * button opens the sound settings.
 */
@Composable
fun showSoundModeWarning(context: Context) {
    val audio = context.getSystemService(AudioManager::class.java) ?: return
    if (audio.ringerMode == AudioManager.RINGER_MODE_NORMAL) return
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(
            if (audio.ringerMode == AudioManager.RINGER_MODE_SILENT) "Телефон в беззвучном режиме"
            else "Телефон в режиме вибрации",
            color = ColorPalette.Warning,
            style = MaterialTheme.typography.titleSmall
        )
        Text(
            "Звук новых заказов не будет слышен.",
            color = SecondaryTextColor,
            style = MaterialTheme.typography.bodyMedium
        )
        TextButton(onClick = {
            runCatching { context.startActivity(Intent(Settings.ACTION_SOUND_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }) {
            Text("Настроить звук", color = ColorPalette.Accent)
        }
    }
}
