package app.order.ui

internal suspend fun loadDriverServices(viewModel: DriverViewModel) {
    // Clear the previous error first; a failure sets it again below.
    viewModel.setFilterSearch("")
    viewModel.setSearching(false)
    runCatching { viewModel.api.getServices() }
        .onSuccess { response ->
            viewModel.setFilterList(response.vehicles)
            viewModel.isMapVisible.value = response.permitAvailable
        }
        .onFailure { error ->
            viewModel.setFilterSearch(error.message ?: "Не удалось загрузить услуги")
            viewModel.setSearching(true)
        }

    // Reset whether loading succeeded or failed.
    viewModel.lastLocationText.value = false
}
