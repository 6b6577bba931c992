package app.order.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.update.AlertSoundType

/**
 * Trailing button of a sound row (SoundSettingsList): ServiceToggleContent, the listen button that
 * plays the chosen sound of [type] once; [silent] maps each kind to whether it is set to no sound.
 */
@Composable
fun SoundRowTrailing(context: Context, type: AlertSoundType, viewModel: DriverViewModel, silent: MutableState<Any?>, label: String) {
    ServiceToggleContent(context, type, viewModel, silent, label).invoke(J.p_2.wrap(currentComposer), 0)
}
