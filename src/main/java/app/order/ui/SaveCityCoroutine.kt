/*
 * Sends the chosen city with cityAuto false, then opens the menu screen and refreshes. If any step
 * throws, its message or a fallback goes to setSosText instead.
 */
package app.order.ui

import org.json.JSONObject

suspend fun saveCity(viewModel: DriverViewModel, cityName: String) {
    try {
        val body = JSONObject().put("cityName", cityName).put("cityAuto", false).toString()
        viewModel.api.updateProfile(body)
        viewModel.setCurrentRoute(viewModel.menuScreen)
        viewModel.refreshAll(false)
    } catch (e: Throwable) {
        viewModel.setSosText(e.message ?: "Город не сохранился")
    }
}
