/*
 * Packs three button actions into one callback whose branch is picked by actionId. Id 0 rebuilds
 * the auto filter from the four text states and opens the zone screen. Id 1 rebuilds, checks and
 * saves it into the filter document. Any other id opens the system ringtone picker. The slots are
 * untyped and cast inside each branch, so each constructor must supply the types its branch
 * expects.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.sound.AlertSettings
import app.update.AlertSoundType
import ru.allelin.core.AutoFilter

// The fields are shared by all actions: for the sound picker action they hold
// the sound type, the picked-type state, the label, the context and the launcher.
class FilterActionRunnable private constructor(
    private val actionId: Int,
    private val viewModel: DriverViewModel,
    private val filter: Any?,
    private val zoneState: MutableState<Any?>,
    private val nameState: Any?,
    private val sourceState: Any?,
    private val extra: Any?,
) : () -> Unit {

    /**
     * Fixes actionId at 2, which takes the else branch; type goes to the filter slot, pickerState
     * to zoneState, label to nameState, context to sourceState and launcher to extra.
     */
    constructor(
        type: AlertSoundType,
        label: String,
        context: Context,
        pickerState: MutableState<Any?>,
        launcher: ActivityResultLauncher<Intent>,
        viewModel: DriverViewModel,
    ) : this(2, viewModel, type, pickerState, label, context, launcher)

    /**
     * actionId must be 0 or 1 here, since any other value takes the sound branch, which casts
     * these slots to other types.
     */
    constructor(
        viewModel: DriverViewModel,
        filter: AutoFilter,
        zoneState: MutableState<Any?>,
        nameState: MutableState<Any?>,
        sourceState: MutableState<Any?>,
        extra: MutableState<Any?>,
        actionId: Int,
    ) : this(actionId, viewModel, filter, zoneState, nameState, sourceState, extra)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (actionId) {
            0 -> {
                val nextFilter = (filter as AutoFilter).buildFilter(
                    zoneState as MutableState<String>,
                    nameState as MutableState<String>,
                    sourceState as MutableState<String>,
                    extra as MutableState<String>,
                )
                viewModel.setAutoFilter(nextFilter)
                viewModel.navigateTo("filter-zones")
            }

            1 -> {
                val nextFilter = (filter as AutoFilter).buildFilter(
                    zoneState as MutableState<String>,
                    nameState as MutableState<String>,
                    sourceState as MutableState<String>,
                    extra as MutableState<String>,
                )
                viewModel.setAutoFilter(nextFilter)
                // Reads the filter back from the view model after setting it, and stops silently
                // when none is set.
                val selected = viewModel.autoFilter.value ?: return
                val name = selected.name.trim()
                // Length is checked after trimming, so " a " becomes "a" and is rejected.
                if (name.length < 2) {
                    viewModel.showAlert("Введите название")
                    return
                }
                // Any stored filter with the same id is dropped and the selected one is appended
                // as a custom zones filter, so saving twice does not duplicate it.
                val filters = viewModel.getFilterDoc()
                    .filters
                    .filterNot { it.id == selected.id } + selected.copy(name = name, kind = "zones", builtin = false)
                // Counts custom filters after the replacement: editing one of 8 keeps 8 and saves,
                // while a new 9th is rejected.
                if (filters.count { !it.builtin } > 8) {
                    viewModel.showAlert("Можно сохранить 8 своих фильтров")
                    return
                }
                viewModel.saveFilterDoc(viewModel.getFilterDoc().copy(activeId = selected.id, filters = filters))
                viewModel.navigateTo("filters")
            }

            else -> {
                val launcher = extra as ActivityResultLauncher<Intent>
                val type = filter as AlertSoundType
                // Written before the launch, so the picker state names this type even if the
                // launch fails.
                zoneState.value = type
                val uri = AlertSettings.soundUri(sourceState as Context, type)
                val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                    putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Звук: " + (nameState as String))
                    // With no stored sound, the picker opens with nothing preselected.
                    if (uri != Uri.EMPTY) {
                        putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri)
                    }
                }
                // Any launch failure, such as no activity handling the intent, shows an error
                // instead of crashing.
                runCatching { launcher.launch(intent) }
                    .onFailure {
                        viewModel.showError("Не удалось открыть выбор звука. Откройте настройки звука телефона")
                    }
            }
        }
    }
}
