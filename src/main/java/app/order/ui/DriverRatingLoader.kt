package app.order.ui

internal suspend fun loadDriverRating(viewModel: DriverViewModel) {
    // On failure, the error message or a fixed fallback is shown instead.
    runCatching { viewModel.api.getRating() }
        .onSuccess { rating -> viewModel.selectedZone.value = rating }
        .onFailure { error ->
            viewModel.setSosText(error.message ?: "Рейтинг не загрузился")
        }
}
