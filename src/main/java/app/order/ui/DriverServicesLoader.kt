/*
 * Loads the driver's services into the view model, and DriverServicesLoader wraps that load as a
 * suspend lambda. The search text and searching flag are cleared before the request. On failure
 * they become the error message and true. lastLocationText is set to false once the load ends.
 */
package app.order.ui

internal suspend fun loadDriverServices(viewModel: DriverViewModel) {
    viewModel.setFilterSearch("")
    viewModel.setSearching(false)
    runCatching { viewModel.api.getServices() }
        .onSuccess { response ->
            viewModel.setFilterList(response.vehicles)
            viewModel.isSearchActive = response.permitAvailable
        }
        .onFailure { error ->
            if (error is kotlinx.coroutines.CancellationException) throw error
            viewModel.setFilterSearch(error.message ?: "Не удалось загрузить услуги")
            viewModel.setSearching(true)
        }

    viewModel.lastLocationText.value = false
}

/** The block that ScreenActionRef (kind 22) and ScreenInitCoroutine launch to load the services (see [loadDriverServices]). */
class DriverServicesLoader(
    private val viewModel: DriverViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadDriverServices(viewModel)
}
