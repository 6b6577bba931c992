/*
 * Fetches the driver rating through the view model's api and stores it in selectedZone. On
 * failure, it passes the error message, or a fixed fallback text, to setSosText.
 * DriverRatingLoader wraps this call as a suspend lambda on a CoroutineScope.
 */
package app.order.ui

internal suspend fun loadDriverRating(viewModel: DriverViewModel) {
    runCatching { viewModel.api.getRating() }
        .onSuccess { rating -> viewModel.selectedZone.value = rating }
        .onFailure { error ->
            viewModel.setSosText(error.message ?: "Рейтинг не загрузился")
        }
}

/** The block that ViewModelLaunchCoroutine launches to load the rating (see [loadDriverRating]). */
class DriverRatingLoader(
    private val viewModel: DriverViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadDriverRating(viewModel)
}
