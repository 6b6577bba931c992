/*
 * Renders a sound-settings section and a photo-choice dialog body in Compose, and both classes
 * take their state holders from the caller. SettingsScreen2 reads the volume, toggle, warning and
 * output states while composing, so any change to them redraws the affected controls. The slider
 * writes the volume directly, and every other control hands its state to a handler built at the
 * moment of the event. PhotoOptions hides its dialog before starting whichever launcher or
 * view-model call the chosen button needs.
 */
package app.order.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.update.ActionTask
import app.update.DeferredAction
import chips.OptionChip
import kotlin.math.roundToInt
import ru.allelin.core.Profile

/**
 * Every control writes into the state holders passed in through its action (DeferredAction 12,
 * SettingToggleHandler, ActionTask 3/4), which also saves it, so the caller owns the values and
 * sees each change at once.
 */
class SettingsScreen2(
    private val context: Context,
    private val zoneList: DriverViewModel,
    private val source: MutableIntState,
    private val soundOn: MutableState<Boolean>,
    private val adaptive: MutableState<Boolean>,
    private val voice: MutableState<Boolean>,
    private val toCheck: MutableState<Boolean>,
    private val toList: MutableState<String>
) {
    /**
     * Emits a Column, a divider, toggle rows, a header and a second Column as siblings, so the
     * caller's enclosing layout decides how they stack.
     */
    @Composable
    fun Content() {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Громкость уведомлений",
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium
                )
                // Reads the same intValue that onValueChange writes on every drag step, so the
                // label follows the thumb live, while saving waits for release.
                Text(
                    text = "${source.intValue} %",
                    color = AppColors.hint,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Volume is kept as a whole percent. Nine steps split 0..100 into eleven stops (0, 10,
            // ..., 100), and roundToInt turns the float back into that integer. On release the
            // percent is saved and set on the notification stream (DeferredAction 12). getRingtone
            // may return null, in which case the safe call plays nothing.
            Slider(
                value = source.intValue.toFloat(),
                onValueChange = { source.intValue = it.roundToInt() },
                modifier = Modifier.semantics { },
                valueRange = 0f..100f,
                steps = 9,
                onValueChangeFinished = {
                    DeferredAction(context, 12, source).invoke()
                    // Plays the notification sound once the slider is released
                    RingtoneManager.getRingtone(
                        context,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    )?.play()
                },
                colors = SliderDefaults.colors(
                    thumbColor = AppColors.accent,
                    activeTrackColor = AppColors.accent,
                    activeTickColor = Color.Transparent,
                    inactiveTrackColor = AppColors.track.copy(alpha = 0.45f),
                    inactiveTickColor = Color.Transparent,
                    disabledThumbColor = Color.Transparent,
                    disabledActiveTrackColor = Color.Transparent,
                    disabledActiveTickColor = Color.Transparent,
                    disabledInactiveTrackColor = Color.Transparent,
                    disabledInactiveTickColor = Color.Transparent
                )
            )
            // Appears only at exactly 0, which with these steps is just the leftmost stop; at 10 %
            // or more this text is gone.
            if (source.intValue == 0) {
                // Picks its wording from soundOn, the state the "Вибрация" toggle below edits. For
                // example, volume 0 with soundOn true gives the first message, and with soundOn
                // false the second.
                Text(
                    text = if (soundOn.value) {
                        "Звук выключен — вибрация и карточка в шторке"
                    } else {
                        "Звук и вибрация выключены — только карточка в шторке"
                    },
                    color = Color(0xFFFF8080),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // Splits the volume block from the toggles that follow.
        HorizontalDivider(color = AppColors.divider)
        // Only saves the flag (alertBoostVolume); the order sound raises the volume when it plays.
        toggleRow(
            title = "Громкость на максимум",
            subtitle = "На 15 секунд поднимает громкость уведомлений о заказе",
            checked = adaptive.value,
            onCheckedChange = SettingToggleHandler(context, adaptive, 0)
        )
        // Opens the ringtones screen.
        SectionHeader(
            title = "Рингтоны",
            subtitle = "Заказы, предзаказы, сообщения",
            clickable = true,
            showArrow = true,
            onClick = { zoneList.navigateTo("ringtones") }
        )
        // Each toggle builds a new SettingToggleHandler on every composition from its own state
        // holder and index (0, 1, 2). Changing a toggle's index or holder changes which setting it
        // writes. This row's soundOn also drives the zero-volume warning above.
        toggleRow(
            title = "Вибрация",
            subtitle = "Короткая вибрация",
            checked = soundOn.value,
            onCheckedChange = SettingToggleHandler(context, soundOn, 1)
        )
        // The voice toggle and the engine warning below are independent here: this code never
        // reads voice to show or hide that warning.
        toggleRow(
            title = "Голосовое сопровождение",
            subtitle = "Проговаривать заказы и статусы",
            checked = voice.value,
            onCheckedChange = SettingToggleHandler(context, voice, 2)
        )
        // Shown while toCheck is true; the caller sets it (checkFailedState) once voice is on.
        if (toCheck.value) {
            // Shares the red tone used for the zero-volume warning, so both warnings look alike.
            Text(
                text = "Нет русского голосового движка",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                color = Color(0xFFFF8080),
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Output choice block; unlike the toggles it offers two exclusive options instead of an
        // on/off switch.
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Звуковой выход",
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // toList holds the exact keys "notification" or "media". Any other value leaves both
            // chips unselected until one is tapped. A tap saves it and plays the order sound
            // (ActionTask 3/4).
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The cast to MutableState<Any?> is unchecked because of type erasure, so
                // ActionTask receives the same state object. Its writes therefore reach toList and
                // the selected tests read them directly. A non-String written there would fail
                // both equality tests and deselect both chips.
                OptionChip(
                    label = "Звонок",
                    selected = toList.value == "notification",
                    onClick = { ActionTask(context, toList as MutableState<Any?>, 3).invoke() }
                )
                // Uses index 4 where the chip above uses 3, so ActionTask can tell the two choices
                // apart while receiving the same state.
                OptionChip(
                    label = "Медиа",
                    selected = toList.value == "media",
                    onClick = { ActionTask(context, toList as MutableState<Any?>, 4).invoke() }
                )
            }
            // Hint shown whichever chip is selected, including when neither is.
            Text(
                text = "Звонок — тише, Медиа — громче",
                modifier = Modifier.padding(top = 6.dp),
                color = AppColors.hint,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Builds the option list for the profile-photo dialog. Every button sets dialogVisible to false
 * before acting, so the dialog closes even when the action then does nothing.
 */
class PhotoOptions(
    private val galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val context: Context,
    private val photoUri: MutableState<Uri?>,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val profile: Profile?,
    private val viewModel: DriverViewModel,
    private val dialogVisible: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        Column {
            TextButton(onClick = {
                dialogVisible.value = false
                galleryLauncher.launch("image/*")
            }) {
                Text(text = "Выбрать из галереи")
            }
            // With the permission granted, the camera opens only if photoUri already holds a
            // target. A null URI closes the dialog and launches nothing. Without the permission,
            // this click only requests it. Opening the camera after the grant is left to the
            // caller's permissionLauncher callback.
            TextButton(onClick = {
                dialogVisible.value = false
                // The camera is opened only once the permission is granted
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // The camera launcher is given the caller's URI as input, so the caller must
                    // prepare photoUri before this button is used.
                    photoUri.value?.let { cameraLauncher.launch(it) }
                } else {
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }) {
                Text(text = "Сделать фото")
            }
            // Shown only when a profile exists and its photoUrl contains non-whitespace text. A
            // null profile, a null URL, or "" all hide the delete option.
            if (!profile?.photoUrl.isNullOrBlank()) {
                // Closes the dialog first, then asks the view model to delete. No result is
                // awaited here, so the caller must show any failure itself.
                TextButton(onClick = {
                    dialogVisible.value = false
                    viewModel.deletePhoto()
                }) {
                    Text(text = "Удалить фото")
                }
            }
        }
    }
}
