/*
 * Saves each vehicle's enabled options as its services, then reloads the service vehicle list and
 * the profile and sets a summary status message. Failures are collected by plate number instead of
 * thrown, so one vehicle's error does not stop the rest. LoadServicesCoroutine wraps the function
 * as a suspend lambda.
 */
package app.order.ui

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadServicesCoroutine(viewModel: DriverViewModel) {
    // Сервисы относятся к авто.
    val saveFailures = mutableListOf<String>()
    viewModel.getOrderStatusList().forEach { vehicle ->
        val selected = vehicle.options.filter { it.enabled }.map { it.id }
        // A vehicle with no enabled option counts as a failure and makes no API call.
        if (selected.isEmpty()) {
            saveFailures += vehicle.plateNumber
            return@forEach
        }
        runCatching { viewModel.api.setVehicleServices(vehicle.id, ArrayList(selected)) }
            .onFailure { saveFailures += vehicle.plateNumber }
    }
    val response = runCatching { viewModel.api.getServices() }
    // If getServices fails, the current vehicle list stays.
    response.getOrNull()?.let { viewModel.setServiceVehicles(it.vehicles) }
    val profileResult = runCatching { viewModel.api.getProfile() }
    // If getProfile throws, the view model's current profile is written back unchanged.
    viewModel.setProfile(profileResult.getOrElse { viewModel.getProfile() })
    viewModel.loadFailed = saveFailures.isNotEmpty()
    viewModel.statusMessage.value = (
        when {
            saveFailures.isEmpty() -> "Услуги сохранены"
            // The list size is read again here. For example, 2 failures out of 2 vehicles gives
            // the general message, while 1 out of 2 lists that plate. Duplicate plates count
            // toward the size but appear once in the list.
            saveFailures.size == viewModel.getOrderStatusList().size -> "Не удалось сохранить услуги"
            else -> "Не сохранено: ${saveFailures.distinct().sorted().joinToString(", ")}"
        }
    )
    viewModel.setHasCheckAddress(false)
}

/** [loadServicesCoroutine] as the coroutine block ScreenActionRef launches. */
internal class LoadServicesCoroutine(private val viewModel: DriverViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.loadServicesCoroutine(viewModel)
}
