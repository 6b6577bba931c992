package app.order.ui

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.update.AlertSoundPlayer
import app.update.AlertSoundType
import app.ui.chat.ColorPalette

/**
 * Trailing button of a sound row (SoundSettingsList): plays the chosen sound of [type] once and
 * remembers it in [lastPlayed]; when nothing can be played the view model shows a message.
 */
@Composable
fun SoundRowTrailing(context: Context, type: AlertSoundType, viewModel: DriverViewModel, lastPlayed: MutableState<Any?>, label: String) {
    IconButton(onClick = {
        if (AlertSoundPlayer.preview(context, type)) lastPlayed.value = type
        else viewModel.showMessage("Звук не выбран или недоступен")
    }) {
        Icon(
            Icons.Filled.PlayArrow,
            contentDescription = "Прослушать: $label",
            tint = if (lastPlayed.value == type) ColorPalette.Accent else ColorPalette.Muted,
        )
    }
}
