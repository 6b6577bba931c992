/*
 * Saves the city-auto flag through the settings API, then refreshes driver data, and reports any
 * failure through the SOS text.
 */
package app.order.ui

import kotlinx.coroutines.CoroutineScope

class CityAutoSettingSaver(
    private val viewModel: DriverViewModel,
    private val cityAuto: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            viewModel.api.updateSettings("""{"cityAuto":${cityAuto}}""")
            // Skipped when the settings update throws.
            viewModel.refreshAll(false)
        }.onFailure {
            viewModel.setSosText(it.message ?: "Режим города не сохранился")
        }
    }
}
