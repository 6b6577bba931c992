/*
 * Lists one row per alert sound type, showing the stored sound name or a per-type default. Each
 * row's click opens the ringtone picker through FilterActionRunnable with that row's type and
 * label.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.update.AlertSoundType

@Composable
fun SoundSettingsList(
    context: Context,
    launcher: ActivityResultLauncher<Intent>,
    viewModel: DriverViewModel,
    soundNames: MutableState<Map<AlertSoundType, String>>,
    preliminaryState: MutableState<Any?>,
    chatState: MutableState<Any?>,
) {
    val items = listOf(
        AlertSoundType.ORDERS to "Заказы",
        AlertSoundType.PRELIMINARY to "Предзаказы",
        AlertSoundType.CHAT to "Сообщения",
    )
    items.forEachIndexed { index, item ->
        val type = item.first
        val label = item.second
        // The default applies only when the map has no entry for the type; an empty string stored
        // there is still shown.
        val soundName = soundNames.value[type] ?: when (type) {
            AlertSoundType.ORDERS -> "Стандартный звук заказа"
            AlertSoundType.PRELIMINARY -> "Стандартный звук предзаказа"
            AlertSoundType.CHAT -> "Стандартный звук сообщения"
        }
        AlertButton(
            title = label,
            subtitle = soundName,
            enabled = true,
            showDivider = index != items.lastIndex,
            onClick = remember(context, launcher, viewModel, type, label) {
                FilterActionRunnable(type, label, context, preliminaryState, launcher, viewModel)
            },
            trailing = { SoundRowTrailing(context, type, viewModel, chatState, label) },
        )
    }
}
